package com.pelriRel.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;

class LoginByUser$1 extends Handler {

	final LoginByUser user;

	LoginByUser$1(LoginByUser user) {
		super();
		this.user = user;
	}

	/**
	 * Message 3 carries the token from LoginByUser$3: it is remembered and the user info asked
	 * for. Message 4 carries the user info from LoginByUser$2 for the callback.
	 */
	public void handleMessage(Message msg) {
		HttpCallBackBundle callback = (HttpCallBackBundle) msg.obj;
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 3:
			if (bundle.getInt("code") == 200) {
				String accessToken = bundle.getString("access_token");
				user.context.getSharedPreferences("data", 0).edit()
						.putString("accessTokean", accessToken).commit();
				new HttpRequest(UrlConfig.implicit_user_info + "access_token=" + accessToken,
						new LoginByUser$2(user, callback)).execute();
			} else {
				callback.fail("获取access_token无效");
			}
			break;
		case 4:
			if (bundle.getInt("code") == 200) {
				callback.success(200, bundle);
			} else {
				callback.fail("获取用户信息失败");
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
