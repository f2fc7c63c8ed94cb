/*
 * Turns the activation-login answer into a JSON string for the static login callback on
 * loginActivity. On success it packs status, the member number (hybh) and the activity's nick name
 * under Chinese keys. On failure it forwards the message through defail.
 */
package com.pelriRel.activity;

import android.os.Bundle;

import com.pelriRel.callback.HttpCallBackBundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class LoginResultCallback implements HttpCallBackBundle {

	final LoginRunnable task;

	LoginResultCallback(LoginRunnable task) {
		this.task = task;
	}

	@Override
	public final void success(int code, Bundle bundle) {
		// A missing status or hybh entry becomes 0 instead of failing.
		int status = bundle.getInt("status", 0);
		int memberNo = bundle.getInt("hybh", 0);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("状态", status);
		param.put("会员编号", memberNo);
		param.put("会员昵称", task.activity.nickName);
		JSONObject result = new JSONObject(param);
		loginActivity.loginCallback.success(result.toString());
	}

	@Override
	public final void fail(String errorMessage) {
		loginActivity.loginCallback.defail(errorMessage);
	}
}
