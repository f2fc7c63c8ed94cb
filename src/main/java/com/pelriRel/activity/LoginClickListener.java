/*
 * Click handler and HTTP callback for the verification step. It reads the phone and password that
 * RegisterActivity holds, the typed code and the app settings checkLogin saved, signs them and
 * calls registerBytel with itself as the callback. Success finishes the registration screen and
 * leaves the phone in registerUtil.username for noHas.onResume.
 */
package com.pelriRel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.sign.ParamSorter;
import com.pelriRel.util.registerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registers the phone with the code typed in, signed for the game's app; on success the new
 * account is filled in on the login screen.
 */
final class LoginClickListener implements OnClickListener, HttpCallBack {

	final SmsCodeFragment fragment;

	LoginClickListener(SmsCodeFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		SharedPreferences preferences = fragment.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		String appKey = preferences.getString("client_id", "");
		// A fresh nonce on every click, sent with the request and signed alike.
		String nounce = UUID.randomUUID().toString();
		String checkCode = fragment.checkCodeEdit.getText().toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mPhone", RegisterActivity.phoneNumber);
		params.put("password", RegisterActivity.password);
		params.put("checkCode", checkCode);
		params.put("app_key", appKey);
		params.put("nounce", nounce);
		// The secret enters only the signed map, and registerBytel receives the sig, not the
		// secret. Both keys read as empty strings when checkLogin never ran.
		params.put("app_secret", preferences.getString("appSecret", ""));
		String sig = ParamSorter.signParams(UrlConfig.pasGameUrl + "/game/register/phone", params);
		fragment.registerApi.registerBytel(RegisterActivity.phoneNumber, RegisterActivity.password,
				checkCode, sig, appKey, nounce, this);
	}

	@Override
	public final void success(int result, String returnMessage) {
		Toast.makeText(fragment.getActivity(), returnMessage, Toast.LENGTH_SHORT).show();
		registerUtil.username = RegisterActivity.phoneNumber;
		fragment.getActivity().finish();
	}

	@Override
	public final void fail(String errorMessage) {
		// Failure only shows a toast, so the code can be retyped and sent again.
		Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
	}
}
