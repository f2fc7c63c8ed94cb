/*
 * Delivers a response code and body; PayData treats a null body as failure.
 */
package com.pelriRel.util2;

/**
 * http结果回调接口
 */
public interface ResultCallback{
	public void onResult(int code,String message);
}
