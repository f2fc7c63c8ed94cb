/*
 * Receives an HTTP code with a Bundle of results, or a failure message.
 */
package com.pelriRel.callback;

import android.os.Bundle;

/**
 * 回调bundle接口
 */
public interface HttpCallBackBundle {
	public void success(int code,Bundle result);
	public void fail(String result);
}
