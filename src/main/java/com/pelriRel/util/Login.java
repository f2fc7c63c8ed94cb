/*
 * Decides which SDK screen a game sees. checkLogin saves the app settings, reads the remembered
 * uid, ssocode and token from the "data" preferences and asks the passport whether the token is
 * valid. TokenValidCallback and LoginStateCallBack then open noHas or unloginActivity, or, on a
 * first pass with a valid token, run installLogined. AuthorizeTask fetches a new token on its own
 * thread, stores it and posts message 1 to RecheckHandler, which runs checkLogin again with second
 * set to true.
 */
package com.pelriRel.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelriRel.activity.loginActivity;
import com.pelriRel.activity.noHas;
import com.pelriRel.activity.unloginActivity;
import com.pelriRel.callback.loginListener;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.entity.authorize;
import com.pelriRel.sign.ParamSorter;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.ResultCallback;
import com.pelriRel.util2.UrlParser;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查登录状态，打开对应的登录界面
 */
public class Login {

	Context context;
	/**
	 * The game's listener; checkLogin hands it on to loginActivity.
	 */
	public loginListener loginListener;
	/**
	 * Created with the looper of the thread that constructs Login, so message 1 from AuthorizeTask
	 * is handled on that thread.
	 */
	Handler handler = new RecheckHandler(this);
	private String uid = "";
	private String ssoCode = "";
	/**
	 * Filled by checkLogin; empty means nothing is remembered, which leads to noHas.
	 */
	String accessToken = "";

	public Login(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the app settings in the "data" preferences, reads the remembered account and asks
	 * the passport whether its token is still valid; TokenValidCallback opens the screen that fits.
	 */
	public void checkLogin(String clientId, String packId, String appSecret,
			String redirectUri, String state, boolean second) {
		SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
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
		// A static hand-off, so loginListener must be set before this call, and a later checkLogin
		// from any Login replaces it.
		loginActivity.loginCallback = loginListener;
		// With no token the request is still made with an empty access_token; TokenValidCallback
		// then ignores the answer.
		new HttpRequest(UrlConfig.is_token_valid + "access_token=" + Uri.encode(accessToken),
				new TokenValidCallback(this, second, clientId, appSecret)).execute();
	}

	public String getUid() {
		return uid;
	}

	public String getSsoCode() {
		return ssoCode;
	}

	/**
	 * Asks the authorize endpoint for a new token for the remembered account; AuthorizeTask follows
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
		// The query follows the TreeMap's key order, client_id, redirect_uri, response_type,
		// sso_code, uid, with & after each pair, so sign= ends the url.
		for (Map.Entry<String, String> param : params.entrySet()) {
			url.append(param.getKey()).append('=').append(Uri.encode(param.getValue())).append('&');
		}
		// Added after the query is built, so the secret takes part in the signature but is not in
		// the url.
		params.put("app_secret", appSecret);
		authorize.setSign(ParamSorter.signParams(UrlConfig.authorize, params));
		url.append("sign=").append(authorize.getSign());
		new Thread(new AuthorizeTask(this, url.toString())).start();
	}

	/**
	 * Used both when the token is refused and when a second pass finds it valid.
	 */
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

	static class RecheckHandler extends Handler {

		final Login login;

		RecheckHandler(Login login) {
			super();
			this.login = login;
		}

		/**
		 * Message 1 is posted after the access token is stored. It re-runs checkLogin with the app
		 * settings saved in the "data" preferences; missing keys become empty strings.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				SharedPreferences preferences = login.context
						.getSharedPreferences("data", Context.MODE_PRIVATE);
				String clientId = preferences.getString("client_id", "");
				String packId = preferences.getString("pack_id", "");
				String appSecret = preferences.getString("appSecret", "");
				String redirectUri = preferences.getString("redirect_uri", "");
				// state is reset to "" and second is true, which keeps a still-valid token from
				// calling installLogined again and so stops the cycle repeating.
				login.checkLogin(clientId, packId, appSecret, redirectUri, "", true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	static class TokenValidCallback implements ResultCallback {

		final Login login;
		private final boolean second;
		private final String clientId;
		private final String appSecret;

		/**
		 * Carries second and the app settings through to LoginStateCallBack, which needs them for
		 * installLogined.
		 */
		TokenValidCallback(Login login, boolean second, String clientId, String appSecret) {
			super();
			this.login = login;
			this.second = second;
			this.clientId = clientId;
			this.appSecret = appSecret;
		}

		/**
		 * The passport's answer on the remembered token: nothing remembered is nohas, a token it
		 * calls valid is logined, anything else unlogin.
		 */
		public void onResult(int code, String result) {
			callBack back = new LoginStateCallBack(this, second, clientId, appSecret);
			boolean valid = false;
			try {
				// valid needs a 200 whose body is JSON with valid true; a body that is not JSON
				// leaves it false.
				valid = result != null && code == 200 && new JSONObject(result).optBoolean("valid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The empty-token test comes first, so the passport's answer does not matter when
			// nothing is remembered.
			if (login.accessToken.equals("")) {
				back.nohas();
			} else if (valid) {
				back.logined(login.getSsoCode(), login.getUid());
			} else {
				back.unlogin();
			}
		}
	}

	static class LoginStateCallBack implements callBack {

		final TokenValidCallback outer;
		private final boolean second;
		private final String clientId;
		private final String appSecret;

		LoginStateCallBack(TokenValidCallback outer, boolean second, String clientId,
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
				// installLogined opens no screen itself; the screen comes from the recheck that
				// AuthorizeTask triggers.
				outer.login.installLogined(clientId, appSecret);
				return;
			}
			outer.login.showUnlogin();
		}

		public void nohas() {
			outer.login.showNohas();
		}

		public void unlogin() {
			outer.login.showUnlogin();
		}
	}

	static class AuthorizeTask implements Runnable {

		private final String url;

		AuthorizeTask(Login login, String url) {
			super();
			this.login = login;
			this.url = url;
		}

		final Login login;

		/**
		 * Resolves the redirect location, stores uid, ssocode and the token, then posts message 1 so
		 * Login re-checks the login state.
		 */
		public void run() {
			Message message;
			// Blocks on the network, which is why this runs on its own thread.
			String str = UrlParser.getLocation(url);
			// no location, or one whose fragment does not start with key=value (an error redirect)
			if (str == null || !str.matches("[^#]*#[^&=#]*=[^&#]+.*")) {
				// With no listener set, the failure is silent and no screen opens.
				if (login.loginListener != null) {
					login.loginListener.defail("获取access_token无效");
				}
			} else {
				// the token is the first parameter of the URL fragment
				str = str.split("#")[1].split("&")[0].split("=")[1];
				// For a location of the form host#access_token=t1&state=x the splits above give
				// access_token=t1&state=x, then access_token=t1, then t1; the pattern guarantees
				// each part they take exists.
				SharedPreferences preferences = login.context
						.getSharedPreferences("data", Context.MODE_PRIVATE);
				// Each key is committed separately, so all three are written before message 1 is sent.
				preferences.edit().putString("uid", login.getUid())
						.commit();
				// uid and ssocode are the values checkLogin read, written back unchanged.
				preferences.edit().putString("ssocode", login.getSsoCode()).commit();
				preferences.edit().putString("accessTokean", str)
						.commit();
				message = new Message();
				message.what = 1;
				login.handler.sendMessage(message);
			}
		}
	}
}
