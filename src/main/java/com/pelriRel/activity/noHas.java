/*
 * Account-and-password login screen and the base of unloginActivity. A tap on login shows a dialog
 * and calls LoginByUser.login with the callback that loginCallback builds, so a subclass changes
 * only the answer step. The other two links open the forget-password page or registration.
 */
package com.pelriRel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.example.loginsdk.R;
import com.pelriRel.application.ExitApplication;
import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.dialog.LoadingDialog;
import com.pelriRel.util.Login;
import com.pelriRel.util.LoginByUser;
import com.pelriRel.util.registerUtil;

/**
 * 没有登录记录时的登录界面：账号密码登录、忘记密码、注册
 */
public class noHas extends Activity implements OnClickListener {

	LoginByUser loginApi;
	Login loginHandler;
	EditText accountEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		ExitApplication.getInstance().addActivity(this);
		loginApi = new LoginByUser(this);
		loginHandler = new Login(this);
		accountEdit = findViewById(R.id.et_account);
		passwordEdit = findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
	}

	/**
	 * Back from a registration, the new account is filled in.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// registerUtil.username is static and is not cleared here, so every later resume refills
		// the field with the last registered phone.
		if (registerUtil.username != null) {
			accountEdit.setText(registerUtil.username);
		}
	}

	public void onClick(View view) {
		if (view.getId() == R.id.btn_login) {
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			Dialog dialog = LoadingDialog.createLoadingDialog(this, "正在登录...");
			dialog.show();
			// The dialog is handed to the callback together with account and password; nothing in
			// this class dismisses it.
			loginApi.login(account, password, loginCallback(account, password, dialog));
		} else if (view.getId() == R.id.tv_forget) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", UrlConfig.forgetPwd);
			intent.putExtra("title", "forgetPwd");
			startActivity(intent);
		} else {
			// Any other clicked view opens registration. Only tv_register reaches this branch,
			// since the three views above are the only ones wired to this listener.
			startActivity(new Intent(this, RegisterActivity.class));
		}
	}

	/**
	 * The first step's callback; unloginActivity answers through its own.
	 */
	HttpCallBack loginCallback(String account, String password, Dialog dialog) {
		return new UserInfoCallback(this, account, password, dialog);
	}
}
