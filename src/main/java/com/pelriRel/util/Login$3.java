package com.pelriRel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.pelriRel.util2.UrlParser;

class Login$3 implements Runnable {

	private final String url;

	Login$3(Login login, String url) {
		super();
		this.login = login;
		this.url = url;
	}

	final Login login;

	/**
	 * Resolves the redirect location, stores uid, ssocode and the token, then posts message 1 so
	 * Login re-checks the login state.
	 */
	public void run() {
		Message message;
		String str = url;
		Context context = login.context;
		str = UrlParser.getLocation(str);
		// no location, or one whose fragment does not start with key=value (an error redirect)
		if (str == null || !str.matches("[^#]*#[^&=#]*=[^&#]+.*")) {
			if (login.loginListener != null) {
				login.loginListener.defail("获取access_token无效");
			}
		} else {
			// the token is the first parameter of the URL fragment
			str = str.split("#")[1].split("&")[0].split("=")[1];
			SharedPreferences preferences = login.context
					.getSharedPreferences("data", 0);
			// Each key is committed separately, so all three are written before message 1 is sent.
			preferences.edit().putString("uid", login.getUid())
					.commit();
			preferences.edit().putString("ssocode", login.getSsoCode()).commit();
			preferences.edit().putString("accessTokean", str)
					.commit();
			message = new Message();
			message.what = 1;
			login.handler.sendMessage(message);
		}
	}
}
