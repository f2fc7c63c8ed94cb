package com.pelriRel.util;

import android.widget.Toast;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.util2.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginByUser$4 implements ResultCallback {

	final LoginByUser user;
	private final String account;
	private final HttpCallBack back;

	LoginByUser$4(LoginByUser user, String account, HttpCallBack back) {
		super();
		this.user = user;
		this.account = account;
		this.back = back;
	}

	/**
	 * 200 brings uid and sso_code: both are remembered with the account and the ssoCode goes on.
	 * A refusal shows the passport's message; no answer at all is a network failure.
	 */
	public void onResult(int code, String result) {
		if (result == null) {
			back.fail("网络故障 " + code);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (code == 200) {
				String ssoCode = jsonObject.getString("sso_code");
				user.context.getSharedPreferences("data", 0).edit()
						.putString("uid", jsonObject.getString("uid"))
						.putString("ssocode", ssoCode).putString("account", account).commit();
				back.success(code, ssoCode);
			} else {
				String message = jsonObject.optString("message", "登录失败");
				Toast.makeText(user.context, message, Toast.LENGTH_SHORT).show();
				back.fail(message);
			}
		} catch (JSONException e) {
			back.fail("登录失败");
		}
	}
}
