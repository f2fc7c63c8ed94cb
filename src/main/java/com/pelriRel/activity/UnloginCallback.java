package com.pelriRel.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.pelriRel.callback.HttpCallBack;

final class UnloginCallback implements HttpCallBack {

	final unloginActivity activity;
	private final String account;
	private final String secret;
	private final Dialog dialog;

	UnloginCallback(unloginActivity activity, String account, String secret,
			Dialog dialog) {
		this.activity = activity;
		this.account = account;
		this.secret = secret;
		this.dialog = dialog;
	}

	/**
	 * returnMessage feeds getUserInfo and the dialog passes on for the next callback to close. A
	 * null returnMessage makes no further request and fails.
	 */
	@Override
	public final void success(int result, String returnMessage) {
		if (returnMessage != null) {
			activity.loginApi.getUserInfo(account, secret, returnMessage, new UnloginInfoCallback(this, account, dialog));
		} else {
			fail(returnMessage);
		}
	}

	@Override
	public final void fail(String errorMessage) {
		// Failure ends the chain here, so the dialog is closed before the timeout toast.
		dialog.cancel();
		Toast.makeText(activity, "登录超时，请再试一次", Toast.LENGTH_SHORT).show();
	}
}
