/*
 * Receives login data as a string on success, or a message through defail.
 */
package com.pelriRel.callback;

/**
 * 返回登陆结果内部回调
 */
public interface loginListener {
	public void success(String data);
	public void defail(String msg);
}
