package com.pelriRel.activity;

import android.app.Dialog;

import com.pelriRel.callback.HttpCallBack;

final class UserInfoCallback implements HttpCallBack {

	final noHas activity;
	private final String account;
	private final String secret;
	private final Dialog dialog;

	UserInfoCallback(noHas activity, String account, String secret,
			Dialog dialog) {
		this.activity = activity;
		this.account = account;
		this.secret = secret;
		this.dialog = dialog;
	}

	/**
	 * returnMessage is the third getUserInfo argument, and the dialog is handed on for the next
	 * callback to close. A null returnMessage sends no request and fails.
	 */
	@Override
	public final void success(final int result, String returnMessage) {
		if(returnMessage != null){
			activity.loginApi.getUserInfo(account, secret, returnMessage, new LoginInfoCallback(this, account, dialog));
		} else {
			fail(returnMessage);
		}
	}

	@Override
	public final void fail(String errorMessage) {
		dialog.cancel();
	}
}
