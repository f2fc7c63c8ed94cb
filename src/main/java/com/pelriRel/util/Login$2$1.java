package com.pelriRel.util;

import android.util.Log;

class Login$2$1 implements callBack {

	final Login$2 outer;
	private final boolean second;
	private final String clientId;
	private final String appSecret;

	Login$2$1(Login$2 outer, boolean second, String clientId,
			String appSecret) {
		super();
		this.outer = outer;
		this.second = second;
		this.clientId = clientId;
		this.appSecret = appSecret;
	}

	public void has() {
	}

	/**
	 * On the first pass a logged-in result completes the install login. When second is true, the
	 * unlogged view is shown instead.
	 */
	public void logined(String ssoCode, String uid) {
		Log.e("logined------------------------------", "logined");
		if (!second) {
			outer.this$0.installLogined(clientId, appSecret);
			return;
		}
		outer.this$0.showUnlogin();
	}

	public void nohas() {
		outer.this$0.showNohas();
	}

	public void unlogin() {
		outer.this$0.showUnlogin();
	}
}
