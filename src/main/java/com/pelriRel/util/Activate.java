/*
 * Sends activation requests to UrlConfig.activate, tagging each with the device ID as sbm.
 * ActivateLogin adds hybh and session, parses the JSON reply, and posts status, hybh and HTTP code
 * in a Bundle to the handler field. That handler then calls success or fail on the caller's
 * HttpCallBackBundle. The Handler binds to the Looper of the thread that builds the object, so
 * that thread needs one.
 */
package com.pelriRel.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.ResultCallback;

import org.json.JSONObject;

public class Activate {

	Context mContext;
	public final static int ACTIVATE_LOGIN = 1;

	/**
	 * Runs on the constructing thread's Looper. For ACTIVATE_LOGIN, status 1 yields success with
	 * the HTTP code and the whole Bundle, and any other status yields fail.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ACTIVATE_LOGIN:
				HttpCallBackBundle callBackBundle = (HttpCallBackBundle) msg.obj;
				Bundle b = msg.getData();
				if (b.getInt("status") == 1) {
					callBackBundle.success(b.getInt("code"), b);
				} else {
					callBackBundle.fail("激活失败");
				}
			}
		};
	};

	public Activate(Context mContext) {
		this.mContext = mContext;
	}

	public void ActivateGame(String yxbh) {
		String sbm = getDeviceId();
		// Each appended parameter starts with &, so they join onto whatever query
		// UrlConfig.activate already carries.
		StringBuffer activateBuffer = new StringBuffer(UrlConfig.activate);
		activateBuffer.append("&v=1&m=open_nlogin&m1=yhsj&m2=sbjh");
		activateBuffer.append("&yxbh=" + yxbh);
		activateBuffer.append("&sbm=" + sbm);

		HttpRequest httpRequest = new HttpRequest(activateBuffer.toString(),
				new ResultCallback() {
					@Override
					public void onResult(int resultCode, String result) {
						Log.e("", "");
					}
				});
		httpRequest.execute();
	}

	public void ActivateLogin(String yxbh, String hybh, String session,
			final HttpCallBackBundle callback) {

		String sbm = getDeviceId();
		StringBuffer activateBuffer = new StringBuffer(UrlConfig.activate);
		activateBuffer.append("&v=1&m=open_nlogin&m1=yhsj&m2=yxdl");
		activateBuffer.append("&yxbh=" + yxbh);
		activateBuffer.append("&sbm=" + sbm);
		activateBuffer.append("&hybh=" + hybh);
		activateBuffer.append("&session=" + session);

		HttpRequest httpRequest = new HttpRequest(activateBuffer.toString(),
				new ResultCallback() {
					@Override
					public void onResult(int resultCode, String result) {

						try {
							// Defaults stay 0 when the body is null, so a missing reply reaches
							// the handler as status 0 and fails. For example, {"状态":1,"会员编号":42}
							// with HTTP 200 gives status 1, hybh 42 and code 200, and ends in
							// success.
							int status = 0;
							int hybh = 0;
							if (result != null) {
								JSONObject jsonObject = new JSONObject(result);
								status = jsonObject.optInt("状态", 0);
								hybh = jsonObject.optInt("会员编号", 0);
							}

							Message msg = new Message();
							msg.what = ACTIVATE_LOGIN;
							msg.obj = callback;
							Bundle bundle = new Bundle();
							bundle.putInt("status", status);
							bundle.putInt("hybh", hybh);
							bundle.putInt("code", resultCode);
							msg.setData(bundle);
							handler.sendMessage(msg);

						} catch (Exception e) {
							// a body that is not JSON, such as an error page, counts as none
							onResult(resultCode, null);
						}
					}
				});
		httpRequest.execute();

	}

	/**
	 * Needs the READ_PHONE_STATE permission; both request methods send the result as sbm.
	 */
	public String getDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

}
