/*
 * Runs a two-step payment. PayData.getPayInfo fetches order data for an order number made of
 * gameID plus a fresh trade number, so gameID "g1" and trade number "X" give "g1X". The
 * Base64-decoded payInfo then goes to payByZhifubao, and its success reaches the caller's
 * callback.
 */
package com.pelriRel.util;

import android.content.Context;
import android.os.Bundle;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.data.PayData;

public class PayByZFB {
	Context context;
	final PayData pay = new PayData();

	public PayByZFB(Context context) {
		this.context = context;

	}

	public void payByZhiFuBao(final HttpCallBack back, final String gameID,
			final String productname, final String payitem,
			final String productdesc) {

		final String outTradeNo = SignUtils.getOutTradeNo();

		pay.getPayInfo(new HttpCallBackBundle() {

			@Override
			public void success(int resultCode, Bundle b) {
				String payinfo = b.getString("payInfo");
				String realPayInfo = new String(Base64.decode(payinfo));
				final int payNum = b.getInt("payNum");

				pay.payByZhifubao(context, realPayInfo, new HttpCallBack() {

					@Override
					public void success(int payCode, String payMsg) {
						// The caller receives payNum from the first step, not the payCode from the
						// second.
						back.success(payNum, payMsg);
					}

					@Override
					public void fail(String msg) {
					}
				});

			}

			@Override
			public void fail(String msg) {

			}
		}, gameID, productname, payitem,
				(gameID + outTradeNo), productdesc);

	}

}
