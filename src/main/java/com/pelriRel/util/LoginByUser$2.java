package com.pelriRel.util;

import android.os.Bundle;
import android.os.Message;

import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.util2.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginByUser$2 implements ResultCallback {

	private final HttpCallBackBundle httpCallback;
	final LoginByUser user;

	LoginByUser$2(LoginByUser loginbyuser, HttpCallBackBundle httpCallback) {
		super();
		user = loginbyuser;
		this.httpCallback = httpCallback;
	}

	/**
	 * Every path except a body that is not JSON, which fails at once, posts message 4 carrying the
	 * callback. Only a 200 response with a body adds id and nickName, so the handler must check
	 * code before reading them.
	 */
	public void onResult(int code, String result) {
		try {
			if (result != null && code == 200) {
				JSONObject jsonObject = new JSONObject(result);
				// A missing "id" reads as 0 and a missing nickname as "".
				int id = jsonObject.optInt("id");
				String nickName = jsonObject.optString("nickname", "");
				Message message = new Message();
				message.what = 4;

				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("nickName", nickName);
				bundle.putInt("code", code);
				message.obj = httpCallback;
				message.setData(bundle);
				this.user.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 4;

				Bundle bundle = new Bundle();
				bundle.putInt("code", code);
				message.obj = httpCallback;
				message.setData(bundle);
				this.user.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			httpCallback.fail("获取用户信息失败");
		}
	}
}
