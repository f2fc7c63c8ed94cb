package com.pelriRel.util;

import android.os.Bundle;
import android.os.Message;

import com.pelriRel.callback.HttpCallBackBundle;

import java.util.List;

class LoginByUser$3 implements Runnable {

	private final HttpCallBackBundle httpCallback;
	private final String url;
	private final List mList;
	final LoginByUser user;

	LoginByUser$3(LoginByUser loginbyuser, String s, List mList2,
			HttpCallBackBundle httpCallback) {
		super();
		user = loginbyuser;
		url = s;
		mList = mList2;
		this.httpCallback = httpCallback;
	}

	/**
	 * Always posts message 3 to the handler. Code 200 carries access_token; code 1 means no token
	 * was obtained and no token is put in the bundle.
	 */
	public void run() {
		String accessToken = LoginByUser.getLocationMethod(url, mList);

		if (accessToken != null) {
			Message m = new Message();
			m.what = 3;
			Bundle b = new Bundle();
			b.putInt("code", 200);
			b.putString("access_token", accessToken);
			m.obj = httpCallback;
			m.setData(b);
			user.handler.sendMessage(m);
		} else {
			Message m = new Message();
			m.what = 3;
			Bundle b = new Bundle();
			b.putInt("code", 1);
			m.obj = httpCallback;
			m.setData(b);
			user.handler.sendMessage(m);
		}
	}
}
