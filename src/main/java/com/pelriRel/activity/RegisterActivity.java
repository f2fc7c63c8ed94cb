/*
 * Registration screen: it hosts the phone form fragment in register_content, wires the agreement
 * switch to AgreementCheckListener and opens the agreement text in WebViewActivity.
 */
package com.pelriRel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;

import com.example.loginsdk.R;
import com.pelriRel.application.ExitApplication;
import com.pelriRel.constants.UrlConfig;

/**
 * 手机注册：同意协议时显示注册表单，不同意时不显示
 */
public class RegisterActivity extends FragmentActivity implements OnClickListener {

	/**
	 * The phone and password of the registration under way, kept by RegisterPhoneFragment.
	 */
	static String phoneNumber;
	/**
	 * Because the pair is static, it outlives this activity and is shared with LoginClickListener;
	 * each tap on the form's next button overwrites it.
	 */
	static String password;
	CheckBox switchButton;
	View checkedIndicator;
	View uncheckedIndicator;
	Fragment checkedFragment = new RegisterPhoneFragment();
	/**
	 * Shown while the agreement is unchecked: an empty page.
	 */
	Fragment uncheckedFragment = new Fragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_activity);
		// Registered so that ExitApplication.exit finishes this screen too.
		ExitApplication.getInstance().addActivity(this);
		switchButton = findViewById(R.id.switch_agreement);
		checkedIndicator = findViewById(R.id.iv_checked);
		uncheckedIndicator = findViewById(R.id.iv_unchecked);
		switchButton.setOnCheckedChangeListener(new AgreementCheckListener(this));
		findViewById(R.id.tv_agreement).setOnClickListener(this);
		// The form shows from the start; commitAllowingStateLoss does not throw if the state was
		// already saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.register_content, checkedFragment).commitAllowingStateLoss();
	}

	/**
	 * Opens the register agreement.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", UrlConfig.registerAgreement);
		startActivity(intent);
	}
}
