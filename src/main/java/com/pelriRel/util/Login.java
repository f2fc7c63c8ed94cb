package com.pelriRel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.pelriRel.activity.loginActivity;
import com.pelriRel.activity.noHas;
import com.pelriRel.activity.unloginActivity;
import com.pelriRel.callback.loginListener;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.entity.authorize;
import com.pelriRel.sign.ParamSorter;
import com.pelriRel.util2.HttpRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * 检查登录状态，打开对应的登录界面
 */
public class Login {

	Context context;
	/**
	 * The game's listener; checkLogin hands it on to loginActivity.
	 */
	public loginListener loginListener;
	Handler handler = new Login$1(this);
	private String uid = "";
	private String ssoCode = "";
	String accessToken = "";

	public Login(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the app settings in the "data" preferences, reads the remembered account and asks
	 * the passport whether its token is still valid; Login$2 opens the screen that fits.
	 */
	public void checkLogin(String clientId, String packId, String appSecret,
			String redirectUri, String state, boolean second) {
		SharedPreferences preferences = context.getSharedPreferences("data", 0);
		preferences.edit().putString("client_id", clientId).putString("pack_id", packId)
				.putString("appSecret", appSecret).putString("redirect_uri", redirectUri).commit();
		authorize.setClient_id(clientId);
		authorize.setPack_id(packId);
		authorize.setApp_secret(appSecret);
		authorize.setRedirect_uri(redirectUri);
		authorize.setState(state);
		authorize.setResponse_type("token");
		uid = preferences.getString("uid", "");
		ssoCode = preferences.getString("ssocode", "");
		accessToken = preferences.getString("accessTokean", "");
		loginActivity.loginCallback = loginListener;
		new HttpRequest(UrlConfig.is_token_valid + "access_token=" + Uri.encode(accessToken),
				new Login$2(this, second, clientId, appSecret)).execute();
	}

	public String getUid() {
		return uid;
	}

	public String getSsoCode() {
		return ssoCode;
	}

	/**
	 * Asks the authorize endpoint for a new token for the remembered account; Login$3 follows
	 * the answer on its own thread.
	 */
	void installLogined(String clientId, String appSecret) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("client_id", clientId);
		params.put("response_type", authorize.getResponse_type());
		params.put("redirect_uri", authorize.getRedirect_uri());
		params.put("uid", uid);
		params.put("sso_code", ssoCode);
		StringBuilder url = new StringBuilder(UrlConfig.authorize);
		for (Map.Entry<String, String> param : params.entrySet()) {
			url.append(param.getKey()).append('=').append(Uri.encode(param.getValue())).append('&');
		}
		params.put("app_secret", appSecret);
		authorize.setSign(ParamSorter.signParams(UrlConfig.authorize, params));
		url.append("sign=").append(authorize.getSign());
		new Thread(new Login$3(this, url.toString())).start();
	}

	void showUnlogin() {
		context.startActivity(new Intent(context, unloginActivity.class));
	}

	void showNohas() {
		context.startActivity(new Intent(context, noHas.class));
	}

	public void showLoginedActivity(String nickName, int id, String account) {
		Intent intent = new Intent(context, loginActivity.class);
		intent.putExtra("nickName", nickName);
		intent.putExtra("id", id);
		intent.putExtra("account", account);
		context.startActivity(intent);
	}
}
