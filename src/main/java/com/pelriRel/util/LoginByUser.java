/*
 * Two-stage password login. login posts account and password, and SsoCodeResultCallback saves uid,
 * ssocode and account and then answers with the ssoCode. getUserInfo runs AccessTokenTask on a
 * thread to read the token from the authorize redirect and post message 3 to UserInfoHandler. The
 * handler stores the token and requests the user info; UserInfoResultCallback posts message 4,
 * which the handler turns into success with id and nickName, or into fail.
 */
package com.pelriRel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.ResultCallback;
import com.pelriRel.util2.UrlParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录：先取ssoCode，再取access_token和用户信息
 */
public class LoginByUser {

	Context context;
	/**
	 * Bound to the looper of the thread that constructs LoginByUser, so messages 3 and 4 from
	 * other threads are handled there.
	 */
	Handler handler = new UserInfoHandler(this);

	public LoginByUser(Context context) {
		this.context = context;
	}

	/**
	 * Posts account and password to the passport. SsoCodeResultCallback remembers the account and
	 * answers success(code, ssoCode) or fail(message).
	 */
	public void login(String account, String password, HttpCallBack back) {
		// A raw list of BasicNameValuePair; HttpRequest posts it as a form in this order.
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("account", account));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		// HttpRequest delivers the answer on the main looper.
		new HttpRequest(UrlConfig.pasGetToken, nameValuePairs, new SsoCodeResultCallback(this, account, back))
				.execute();
	}

	/**
	 * Gets an access token for the account on a thread (AccessTokenTask), then the user info; the
	 * handler answers the callback with id and nickName.
	 */
	public void getUserInfo(String account, String secret, String ssoCode,
			HttpCallBackBundle callback) {
		// client_id and redirect_uri come from the preferences that checkLogin saved.
		SharedPreferences preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("client_id", preferences.getString("client_id", "")));
		nameValuePairs.add(new BasicNameValuePair("response_type", "token"));
		nameValuePairs.add(new BasicNameValuePair("redirect_uri", preferences.getString("redirect_uri", "")));
		nameValuePairs.add(new BasicNameValuePair("account", account));
		nameValuePairs.add(new BasicNameValuePair("password", secret));
		nameValuePairs.add(new BasicNameValuePair("sso_code", ssoCode));
		// The post and the redirect read block, so they run off the calling thread; the callback
		// rides along in each message's obj.
		new Thread(new AccessTokenTask(this, UrlConfig.authorize, nameValuePairs, callback)).start();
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
		// Searched by name, unlike AuthorizeTask's first-parameter rule: for
		// host#state=x&access_token=t1 this returns t1, and access_token= with no value returns an
		// empty string, not null.
		for (String param : location.substring(location.indexOf('#') + 1).split("&")) {
			if (param.startsWith("access_token=")) {
				return param.substring("access_token=".length());
			}
		}
		return null;
	}

	static class UserInfoHandler extends Handler {

		final LoginByUser user;

		UserInfoHandler(LoginByUser user) {
			super();
			this.user = user;
		}

		/**
		 * Message 3 carries the token from AccessTokenTask: it is remembered and the user info asked
		 * for. Message 4 carries the user info from UserInfoResultCallback for the callback.
		 */
		public void handleMessage(Message msg) {
			// Both messages carry the caller's callback in obj, put there by AccessTokenTask or
			// UserInfoResultCallback.
			HttpCallBackBundle callback = (HttpCallBackBundle) msg.obj;
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 3:
				if (bundle.getInt("code") == 200) {
					// Stored before the user-info request under the key that checkLogin reads, so
					// the next checkLogin finds this token.
					String accessToken = bundle.getString("access_token");
					user.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
							.putString("accessTokean", accessToken).commit();
					new HttpRequest(UrlConfig.implicit_user_info + "access_token=" + accessToken,
							new UserInfoResultCallback(user, callback)).execute();
				} else {
					// Without a token the user-info request is never made.
					callback.fail("获取access_token无效");
				}
				break;
			case 4:
				if (bundle.getInt("code") == 200) {
					// The whole bundle goes to the callback: id, nickName and code.
					callback.success(200, bundle);
				} else {
					callback.fail("获取用户信息失败");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	static class UserInfoResultCallback implements ResultCallback {

		private final HttpCallBackBundle httpCallback;
		final LoginByUser user;

		UserInfoResultCallback(LoginByUser loginbyuser, HttpCallBackBundle httpCallback) {
			super();
			user = loginbyuser;
			this.httpCallback = httpCallback;
		}

		/**
		 * Every path except a body that is not JSON, which fails at once, posts message 4 carrying the
		 * callback. Only a 200 response with a body adds id and nickName, so the handler must check
		 * code before reading them.
		 */
		public void onResult(int code, String result) {
			try {
				// HttpRequest gives code 0 and a null body when the connection fails; that case
				// takes the else branch.
				if (result != null && code == 200) {
					JSONObject jsonObject = new JSONObject(result);
					// A missing "id" reads as 0 and a missing nickname as "".
					int id = jsonObject.optInt("id");
					String nickName = jsonObject.optString("nickname", "");
					Message message = new Message();
					message.what = 4;

					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putString("nickName", nickName);
					bundle.putInt("code", code);
					message.obj = httpCallback;
					message.setData(bundle);
					this.user.handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 4;

					Bundle bundle = new Bundle();
					bundle.putInt("code", code);
					message.obj = httpCallback;
					message.setData(bundle);
					this.user.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Here fail is called directly, on the thread that runs onResult, without going
				// through message 4.
				httpCallback.fail("获取用户信息失败");
			}
		}
	}

	static class AccessTokenTask implements Runnable {

		private final HttpCallBackBundle httpCallback;
		private final String url;
		private final List nameValuePairs;
		final LoginByUser user;

		AccessTokenTask(LoginByUser loginbyuser, String url, List nameValuePairs,
				HttpCallBackBundle httpCallback) {
			super();
			user = loginbyuser;
			this.url = url;
			this.nameValuePairs = nameValuePairs;
			this.httpCallback = httpCallback;
		}

		/**
		 * Always posts message 3 to the handler. Code 200 carries access_token; code 1 means no token
		 * was obtained and no token is put in the bundle.
		 */
		public void run() {
			// getLocationMethod does network I/O, so run must not execute on the main thread.
			String accessToken = LoginByUser.getLocationMethod(url, nameValuePairs);

			if (accessToken != null) {
				Message m = new Message();
				m.what = 3;
				Bundle b = new Bundle();
				b.putInt("code", 200);
				b.putString("access_token", accessToken);
				m.obj = httpCallback;
				m.setData(b);
				user.handler.sendMessage(m);
			} else {
				Message m = new Message();
				m.what = 3;
				Bundle b = new Bundle();
				// Code 1 only marks a miss for the handler; it is not an HTTP status.
				b.putInt("code", 1);
				m.obj = httpCallback;
				m.setData(b);
				user.handler.sendMessage(m);
			}
		}
	}

	static class SsoCodeResultCallback implements ResultCallback {

		final LoginByUser user;
		private final String account;
		private final HttpCallBack back;

		SsoCodeResultCallback(LoginByUser user, String account, HttpCallBack back) {
			super();
			this.user = user;
			this.account = account;
			this.back = back;
		}

		/**
		 * 200 brings uid and sso_code: both are remembered with the account and the ssoCode goes on.
		 * A refusal shows the passport's message; no answer at all is a network failure.
		 */
		public void onResult(int code, String result) {
			// A null body means no answer came: a refused connection, for example, gives code 0
			// and fail("网络故障 0").
			if (result == null) {
				back.fail("网络故障 " + code);
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (code == 200) {
					// getString throws if sso_code or uid is missing, which ends in fail("登录失败")
					// with nothing saved.
					String ssoCode = jsonObject.getString("sso_code");
					// Saved before success so that later steps can read them; the account is what
					// unloginActivity shows next time.
					user.context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
							.putString("uid", jsonObject.getString("uid"))
							.putString("ssocode", ssoCode).putString("account", account).commit();
					back.success(code, ssoCode);
				} else {
					// Error statuses are read from the error stream, so the passport's own JSON
					// message is shown when present.
					String message = jsonObject.optString("message", "登录失败");
					// The toast runs on the main looper, where HttpRequest delivers onResult.
					Toast.makeText(user.context, message, Toast.LENGTH_SHORT).show();
					back.fail(message);
				}
			} catch (JSONException e) {
				back.fail("登录失败");
			}
		}
	}
}
