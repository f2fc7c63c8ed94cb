/*
 * Receives an HTTP code with a string result, or a failure message.
 */
package com.pelriRel.callback;

/**
 * 返回String结果回调
 */
public interface HttpCallBack {

	public void success(int code,String result);
	public void fail(String result);
}
