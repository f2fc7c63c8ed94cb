/*
 * Posts registration requests to the passport server under UrlConfig.pasGameUrl. getCode asks for
 * a phone verification code, registerBytel registers with phone, password and code, and
 * registerByEmail registers with email and password. Each builds name-value pairs, hands them with
 * the URL to HttpRequest, and maps the reply in its ResultCallback directly onto the caller's
 * HttpCallBack. A non-200 status or a null body fails with 网络故障 plus the status.
 */
package com.pelriRel.util;

import android.os.Bundle;
import android.os.Handler;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Register {

	/**
	 * CODE_TEL is the only what value the handler acts on; any other value falls to the empty
	 * default.
	 */
	public static final int CODE_TEL = 1;
	public static final int REGISTER_BY_TEL = 2;
	public static final int REGISTER_BY_EMAIL = 3;
	
	/**
	 * Must be created on a thread with a Looper. For CODE_TEL it reads an HttpCallBack from obj
	 * and succeeds only when the Bundle's code is 200.
	 */
	Handler handler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CODE_TEL:
				final HttpCallBack callBack = (HttpCallBack) msg.obj;
				Bundle b = msg.getData();
				if (b.getInt("code") == 200) {
					callBack.success(b.getInt("code"), "验证码已经发送");
				}else {
					callBack.fail("请检查号码是否正确");
				}
				break;
				
				default:
				break;
			}
		};
		
	};
	
	
	
	/**
	 * An HTTP 200 answer hands the passport's "code" and "message" to success: 0 sent, 43 too
	 * soon, 44 too many, anything else a failure. A missing code reads as -1.
	 */
	public void getCode(final HttpCallBack back,final String mPhone){
		// The verify-code endpoint receives only mPhone.
		String url = UrlConfig.pasGameUrl + "/game/register/getVerifyCode";
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mPhone",mPhone));
		HttpRequest httpRequest = new HttpRequest(url, nameValuePairs,
				new ResultCallback() {

					@Override
					public void onResult(int resultCode, String result) {
						
						try {
							// Both tests are needed: a 200 with no body fails, and so does any
							// other status, such as 500, which fails as "网络故障 500".
							if (result != null && resultCode == 200) {

								JSONObject jsonObject = new JSONObject(result);

								back.success(jsonObject.optInt("code", -1),
										jsonObject.optString("message"));

							} else {
								back.fail("网络故障 "
										+ resultCode);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not JSON is reported like a network fault with the
							// same status, which on this path is always 200.
							back.fail("网络故障 " + resultCode);
						}
					}
				});
		httpRequest.execute();
	}
	
	/**
	 * Sends mPhone, password, checkCode, sig, app_key and nounce. It uses the same base URL and
	 * HttpRequest flow as getCode and differs only in endpoint and fields.
	 */
	public void registerBytel(final String mPhone,final String password,final String checkCode,
			final String sig,final String app_key,final String nounce,final HttpCallBack back) {
		String url = UrlConfig.pasGameUrl + "/game/register/phone";
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mPhone", mPhone));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("checkCode", checkCode));
		nameValuePairs.add(new BasicNameValuePair("sig", sig));
		nameValuePairs.add(new BasicNameValuePair("app_key", app_key));
		nameValuePairs.add(new BasicNameValuePair("nounce", nounce));

		HttpRequest httpRequest = new HttpRequest(url, nameValuePairs,
				new ResultCallback() {

					@Override
					public void onResult(int resultCode, String result) {

						try {
							if (result != null && resultCode == 200) {

								JSONObject jsonObject = new JSONObject(result);

								// Only errorcode 2001 is success. An errorcode outside the listed
								// values, including a missing field (0), fails as 注册失败.
								int code = jsonObject.optInt("errorcode");
								if (code==2001) {
									// Success carries the HTTP status, not the errorcode, so
									// callers see 200 for every registration success.
									back.success(resultCode, "注册成功");
								}else if (code==2010) {
									back.fail("sig验证错误");
								}else if (code==2006) {
									back.fail("该邮箱不可用");
								}else if (code==1900) {
									back.fail("该邮箱已被使用");
								}else if (code==1902) {
									back.fail("手机号已注册");
								}else if (code==1903) {
									back.fail("邮箱格式错误");
								}else if (code==3008) {
									back.fail("手机号格式错误");
								}else if (code==3009) {
									back.fail("该邮箱不合法");
								}else if (code==3010) {
									back.fail("GPU不合法");
								}else if (code==3011) {
									back.fail("nounce不合法");
								}else if (code==3012) {
									back.fail("gpu_renderer不合法");
								}else if (code==3013) {
									back.fail("nounce失效");
								}else if (code==3014) {
									back.fail("app不存在");
								}else if (code==3024) {
									back.fail("验证码错误");
								}else {
									back.fail("注册失败");
								}

							} else {
								back.fail("网络故障 "
										+ resultCode);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Unlike getCode, an unparseable reply here reads as a registration
							// failure rather than a network fault.
							back.fail("注册失败");
						}
					}
				});

		httpRequest.execute();
	}
	
	
	/**
	 * Same flow as registerBytel without checkCode. Success here is errorcode 1000 (激活邮件已发送), so
	 * 2001 falls through to 注册失败.
	 */
	public void registerByEmail(final String email,final String password,
			final String sig,final String app_key,final String nounce,final HttpCallBack back){
		
		String url = UrlConfig.pasGameUrl + "/game/register/email";
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("sig", sig));
		nameValuePairs.add(new BasicNameValuePair("app_key", app_key));
		nameValuePairs.add(new BasicNameValuePair("nounce", nounce));

		HttpRequest httpRequest = new HttpRequest(url, nameValuePairs,
				new ResultCallback() {

					@Override
					public void onResult(int resultCode, String result) {

						try {
							if (result != null && resultCode == 200) {

								JSONObject jsonObject = new JSONObject(result);

								// A missing errorcode reads as 0 and, like any unlisted value,
								// ends in 注册失败. For example, {"errorcode":1900} gives fail with
								// 该邮箱已被使用.
								int code = jsonObject.optInt("errorcode");
								if (code==1000) {
									back.success(resultCode, "激活邮件已发送");
								}else if (code==1901) {
									back.fail("注册失败");
								}else if (code==1009) {
									back.fail("激活邮件发送失败，请重试");
								}else if (code==2010) {
									back.fail("sig验证错误");
								}else if (code==2006) {
									back.fail("该邮箱不可用");
								}else if (code==1900) {
									back.fail("该邮箱已被使用");
								}else if (code==1902) {
									back.fail("手机号已注册");
								}else if (code==1903) {
									back.fail("邮箱格式错误");
								}else if (code==3008) {
									back.fail("手机号格式错误");
								}else if (code==3009) {
									back.fail("该邮箱不合法");
								}else if (code==3010) {
									back.fail("GPU不合法");
								}else if (code==3011) {
									back.fail("nounce不合法");
								}else if (code==3012) {
									back.fail("gpu_renderer不合法");
								}else if (code==3013) {
									back.fail("nounce失效");
								}else if (code==3014) {
									back.fail("app不存在");
								}else if (code==3024) {
									back.fail("验证码错误");
								}else {
									back.fail("注册失败");
								}

							} else {
								back.fail("网络故障 "
										+ resultCode);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							back.fail("注册失败");
						}
					}
				});

		httpRequest.execute();
		
	}
	
}
