package com.pelriRel.util;

import com.pelriRel.util2.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class Login$2 implements ResultCallback {

	final Login this$0;
	private final boolean second;
	private final String clientId;
	private final String appSecret;

	Login$2(Login login, boolean second, String clientId, String appSecret) {
		super();
		this$0 = login;
		this.second = second;
		this.clientId = clientId;
		this.appSecret = appSecret;
	}

	/**
	 * The passport's answer on the remembered token: nothing remembered is nohas, a token it
	 * calls valid is logined, anything else unlogin.
	 */
	public void onResult(int code, String result) {
		callBack back = new Login$2$1(this, second, clientId, appSecret);
		boolean valid = false;
		try {
			valid = result != null && code == 200 && new JSONObject(result).optBoolean("valid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (this$0.accessToken.equals("")) {
			back.nohas();
		} else if (valid) {
			back.logined(this$0.getSsoCode(), this$0.getUid());
		} else {
			back.unlogin();
		}
	}
}
