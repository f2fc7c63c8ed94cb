/*
 * Post-login screen: it reads nickName, id and account from the intent that
 * Login.showLoginedActivity builds, shows a welcome dialog and runs LoginRunnable on the main
 * looper after 1.5 seconds.
 */
package com.pelriRel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.pelriRel.application.ExitApplication;
import com.pelriRel.callback.loginListener;
import com.pelriRel.dialog.LoadingDialog;
import com.pelriRel.util.Activate;

/**
 * 登录成功：显示欢迎框，随后LoginRunnable向游戏平台激活登录，结果交给游戏
 */
public class loginActivity extends Activity {

	/**
	 * The game's listener, handed on by Login.checkLogin.
	 */
	public static loginListener loginCallback;
	Dialog dialog;
	boolean loginSuccess;
	Activate loginApi;
	String loginKey;
	String nickName;
	int userId;
	String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		nickName = intent.getStringExtra("nickName");
		// 0 when the extra is missing.
		userId = intent.getIntExtra("id", 0);
		account = intent.getStringExtra("account");
		loginApi = new Activate(this);
		// The client_id that checkLogin saved; empty if checkLogin never ran.
		loginKey = getSharedPreferences("data", Context.MODE_PRIVATE).getString("client_id", "");
		dialog = LoadingDialog.createLoadingDialog(this, nickName + "，欢迎回来");
		dialog.show();
		loginSuccess = true;
		// The delay leaves the welcome dialog on screen, and loginSuccess is already true when the
		// runnable runs.
		new Handler().postDelayed(new LoginRunnable(this), 1500L);
	}
}
