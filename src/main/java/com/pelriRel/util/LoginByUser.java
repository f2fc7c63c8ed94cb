package com.pelriRel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.UrlParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 账号密码登录：先取ssoCode，再取access_token和用户信息
 */
public class LoginByUser {

	Context context;
	Handler handler = new LoginByUser$1(this);

	public LoginByUser(Context context) {
		this.context = context;
	}

	/**
	 * Posts account and password to the passport. LoginByUser$4 remembers the account and
	 * answers success(code, ssoCode) or fail(message).
	 */
	public void login(String account, String password, HttpCallBack back) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("account", account));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		new HttpRequest(UrlConfig.pasGetToken, nameValuePairs, new LoginByUser$4(this, account, back))
				.execute();
	}

	/**
	 * Gets an access token for the account on a thread (LoginByUser$3), then the user info; the
	 * handler answers the callback with id and nickName.
	 */
	public void getUserInfo(String account, String secret, String ssoCode,
			HttpCallBackBundle callback) {
		SharedPreferences preferences = context.getSharedPreferences("data", 0);
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("client_id", preferences.getString("client_id", "")));
		nameValuePairs.add(new BasicNameValuePair("response_type", "token"));
		nameValuePairs.add(new BasicNameValuePair("redirect_uri", preferences.getString("redirect_uri", "")));
		nameValuePairs.add(new BasicNameValuePair("account", account));
		nameValuePairs.add(new BasicNameValuePair("password", secret));
		nameValuePairs.add(new BasicNameValuePair("sso_code", ssoCode));
		new Thread(new LoginByUser$3(this, UrlConfig.authorize, nameValuePairs, callback)).start();
	}

	/**
	 * Posts the list without following the redirect and returns the access_token of the
	 * Location's fragment, or null.
	 */
	public static String getLocationMethod(String url, List list) {
		String location = UrlParser.getLocation(url, list);
		if (location == null || !location.contains("#")) {
			return null;
		}
		for (String param : location.substring(location.indexOf('#') + 1).split("&")) {
			if (param.startsWith("access_token=")) {
				return param.substring("access_token=".length());
			}
		}
		return null;
	}
}
