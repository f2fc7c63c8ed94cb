/*
 * Login screen for a remembered account: it reuses noHas's form and login without the register
 * link and answers through its own callback.
 */
package com.pelriRel.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.loginsdk.R;
import com.pelriRel.callback.HttpCallBack;

/**
 * 有登录记录时的登录界面：显示记住的账号，重新输入密码登录
 */
public class unloginActivity extends noHas {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.tv_register).setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after noHas.onResume, so the account saved by SsoCodeResultCallback replaces any
		// registered username.
		accountEdit.setText(getSharedPreferences("data", Context.MODE_PRIVATE).getString("account", ""));
	}

	@Override
	HttpCallBack loginCallback(String account, String password, Dialog dialog) {
		return new UnloginCallback(this, account, password, dialog);
	}
}
