/*
 * Closes the login dialog. If login succeeded, it starts activation login when a login callback is
 * registered, then calls exit on ExitApplication. If login did not succeed, nothing else happens.
 */
package com.pelriRel.activity;

import com.pelriRel.application.ExitApplication;

final class LoginRunnable implements Runnable {

	final loginActivity activity;

	LoginRunnable(loginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dialog.cancel();
		if (activity.loginSuccess) {
			if (loginActivity.loginCallback != null)
				activity.loginApi.ActivateLogin(activity.loginKey, activity.userId + "", activity.account, new LoginResultCallback(this));
			ExitApplication.getInstance().exit();
		}
	}
}
