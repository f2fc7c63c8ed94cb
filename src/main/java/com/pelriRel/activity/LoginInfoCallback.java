/*
 * Ends a login flow once user info arrives. It reads nickName and id from the bundle, hands them
 * with the account to the activity's login handler, closes the loading dialog and finishes the
 * activity. On failure it only closes the dialog and shows a toast.
 */
package com.pelriRel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.pelriRel.callback.HttpCallBackBundle;

final class LoginInfoCallback implements HttpCallBackBundle {

	final UserInfoCallback holder;
	private final String account;
	private final Dialog dialog;

	LoginInfoCallback(UserInfoCallback holder, String account, Dialog dialog) {
		this.holder = holder;
		this.account = account;
		this.dialog = dialog;
	}

	@Override
	public final void success(int resultCode, Bundle bundle) {
		String nickName = bundle.getString("nickName");
		int id = bundle.getInt("id");	
		holder.activity.loginHandler.showLoginedActivity(nickName, id, account);
		dialog.cancel();
		holder.activity.finish();
	}


	@Override
	public final void fail(String errorMessage) {
		dialog.cancel();
		Toast.makeText(holder.activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
	}
}
