package com.pelriRel.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class Login$1 extends Handler {

	final Login login;

	Login$1(Login login) {
		super();
		this.login = login;
	}

	/**
	 * Message 1 is posted after the access token is stored. It re-runs checkLogin with the app
	 * settings saved in the "data" preferences; missing keys become empty strings.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SharedPreferences preferences = login.context
					.getSharedPreferences("data", 0);
			String clientId = preferences.getString("client_id", "");
			String packId = preferences.getString("pack_id", "");
			String appSecret = preferences.getString("appSecret", "");
			String redirectUri = preferences.getString("redirect_uri", "");
			login.checkLogin(clientId, packId, appSecret, redirectUri, "", true);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
