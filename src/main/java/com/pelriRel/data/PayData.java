/*
 * Fetches payment details and payment results from the payment endpoint and runs an Alipay
 * payment. Each outcome is packed into a Bundle, tagged with PAY_INFO, PAY_RESULT or PAY_BY_ZFB,
 * paired with the caller's callback in Message.obj and posted to handler. handleMessage unpacks it
 * by tag and calls success. Callbacks therefore run on the thread whose Looper the handler bound
 * to when PayData was created.
 */
package com.pelriRel.data;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util2.HttpRequest;
import com.pelriRel.util2.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付
 */
public class PayData 
{
	/**
	 * PAY_INFO and PAY_RESULT messages carry an HttpCallBackBundle in obj, and PAY_BY_ZFB carries
	 * an HttpCallBack; handleMessage casts by tag, so the two must stay paired.
	 */
	public static final int PAY_INFO = 1;
	public static final int PAY_RESULT = 2;
	public static final int PAY_BY_ZFB = 3;
	
	/**
	 * Built without a Looper argument, so the thread constructing PayData must have a Looper.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = null;
            int code;
			switch (msg.what) {
			case PAY_INFO://获取支付信息list
	            int status;
	            int payNum;
	            String information;
				String payInfo = bundle.getString("payInfo");
	            status = bundle.getInt("status");
	            payNum = bundle.getInt("payNum");
	            information = bundle.getString("information");
	            code = bundle.getInt("code");
				
	            // Copies the values into a new Bundle without the code key, since code is passed
	            // to success as its own argument.
	            Bundle payInfoBundle = new Bundle();
	            payInfoBundle.putString("payInfo", payInfo);
	            payInfoBundle.putInt("status", status);
	            payInfoBundle.putInt("payNum", payNum);
	            payInfoBundle.putString("information", information);
            ((HttpCallBackBundle) msg.obj).success(code, payInfoBundle);
				break;
			// Passes the received Bundle unchanged, so the raw response stays under the payReuslt
			// key and code is also present.
			case PAY_RESULT:
				result = bundle.getString("payReuslt");
				code = bundle.getInt("code");
			((HttpCallBackBundle) msg.obj).success(code, bundle);
				break;
			// The success code here is the length of the Alipay result string, not an HTTP status;
			// a 40-character result arrives as code 40.
			case PAY_BY_ZFB:
				result = bundle.getString("resultByZhifubao");
			((HttpCallBack) msg.obj).success(result.length(), result);
				break;
			}
		}
	};
	
	/**
	 * 获取支付信息
	 * @param httpCallBackBundle
	 * @param yxbh
	 * @param hybh
	 * @param sbm
	 * @param dsfddbh
	 * @param czje
	 */
	public void getPayInfo(final HttpCallBackBundle httpCallBackBundle,String yxbh,String hybh,String sbm,String dsfddbh,String czje){

		// The base address already carries a query string, so each parameter is appended with a
		// leading ampersand, in this fixed order.
		StringBuffer sBuffer = new StringBuffer(UrlConfig.getPayInfo);
		sBuffer.append("&v=1&m=zfgc&m1=zbcz&yxbh=");
		sBuffer.append(yxbh);
		sBuffer.append("&hybh=");
		sBuffer.append(hybh);
		sBuffer.append("&sbm=");
		sBuffer.append(sbm);
		sBuffer.append("&dsfddbh=");
		sBuffer.append(dsfddbh);
		sBuffer.append("&czfs=4&");
		sBuffer.append("czje=");
		sBuffer.append(czje);
		Log.e("",sBuffer.toString());

		new HttpRequest(sBuffer.toString(), new ResultCallback() {
			@Override
			public void onResult(int code,String message) {
				// These defaults stand when message is null, so a failed request still reaches
				// success with empty strings and zeros, and only code tells it apart.
				String payInfo = "";
		        int status = 0;
		        int payNum = 0;
		        String information = "";
				try {
					if (message != null) {
						JSONObject jsonObject = new JSONObject(message);
						payInfo = jsonObject.optString("payInfo");
						status = jsonObject.optInt("状态");
						payNum = jsonObject.optInt("订单编号");
						information = jsonObject.optString("信息");
					}
					Message msg = new Message();
					msg.what = PAY_INFO;
					msg.obj = httpCallBackBundle;
		            Bundle bundle = new Bundle();
		            bundle.putString("payInfo", payInfo);
		            bundle.putInt("status", status);
		            bundle.putInt("payNum", payNum);
		            bundle.putInt("code", code);
		            bundle.putString("information", information);
		            msg.setData(bundle);
		            handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// a body that is not JSON, such as an error page, counts as none
					onResult(code, null);
				}
			}
		}).execute();
	}
	/**
	 * 获取支付结果
	 * @param yxbh
	 * @param sbm
	 * @param aqm
	 * @param ddbh
	 * @param data
	 * @param httpCallBackBundle
	 */
	public void getPayResult(String yxbh,String sbm,String aqm,String ddbh,String data,final HttpCallBackBundle httpCallBackBundle){
		StringBuffer sBuffer = new StringBuffer(UrlConfig.getPayInfo);
		sBuffer.append("&v=1&m=zfgc&m1=jgjy&yxbh=");
		sBuffer.append(yxbh);
		sBuffer.append("&sbm=");
		sBuffer.append(sbm);
		sBuffer.append("&aqm=");
		sBuffer.append(aqm);
		sBuffer.append("&ddbh=");
		sBuffer.append(ddbh);
		sBuffer.append("&data=");
		sBuffer.append(data);
		
		new HttpRequest(sBuffer.toString(),new ResultCallback() {
			@Override
			public void onResult(int code,String message) {
				// Only a non-null body goes through handler; a null one calls fail directly on
				// whatever thread delivered onResult, with the code appended, so code 500 gives a
				// message ending in 500.
				if (message!=null) {
					try {
						Message msg = new Message();
						msg.what = PAY_RESULT;
						msg.obj = httpCallBackBundle;
						Bundle bundle = new Bundle();
			            bundle.putString("payReuslt", message);
			            bundle.putInt("code", code);
			            msg.setData(bundle);
			            handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					httpCallBackBundle.fail("网络故障 " + code);
				}
			}
		}).execute();
	}
	
	/**
	 * 支付宝支付
	 * @param context
	 * @param payInfo
	 * @param httpCallBack
	 */
	public void payByZhifubao(final Context context, final String payInfo,final HttpCallBack httpCallBack){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

				// context must be an Activity, or this cast throws ClassCastException on the
				// worker thread and no callback is called.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = PAY_BY_ZFB;
				msg.obj = httpCallBack;
				Bundle bundle = new Bundle();
				bundle.putString("resultByZhifubao", result);
	            msg.setData(bundle);
				handler.sendMessage(msg);
			
			}
		};

		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and its
		// result comes back through handler.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	
	}
}
