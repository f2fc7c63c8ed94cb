/*
 * Handles the server's answer to a resend-code request from the SMS code screen. Result 0 shows a
 * sent notice and restarts the 60-second countdown. Results 43 and 44 show rate-limit notices, and
 * any other result or a network failure shows an error toast.
 */
package com.pelriRel.activity;

import android.widget.Toast;

import com.pelriRel.callback.HttpCallBack;

import java.util.Timer;

final class GetCodeCallback implements HttpCallBack {

	final GetCodeClickListener clickListener;

	GetCodeCallback(GetCodeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void success(int result, String returnMessage) {
		// GetCodeClickListener locked resend; only a new countdown (result 0) locks it again.
		clickListener.fragment.sendAgainView.setClickable(true);
		if (result == 44) {
			Toast.makeText(clickListener.fragment.getActivity(), "亲，获取验证码次数太多了",
					Toast.LENGTH_SHORT).show();
		} else if (result == 0) {
			Toast.makeText(clickListener.fragment.getActivity(), "验证码已发送至手机",
					Toast.LENGTH_SHORT).show();
			// A cancelled Timer throws IllegalStateException on schedule, so startCountdown needs
			// a new Timer here.
			clickListener.fragment.countdownTimer = new Timer();
			// The count is reset before startCountdown, which shows it as the first label,
			// "60秒重新发送".
			clickListener.fragment.countdown = 60;
			clickListener.fragment.startCountdown();
		} else if (result == 43) {
			Toast.makeText(clickListener.fragment.getActivity(), "亲，要过一分钟才能再发哦",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(clickListener.fragment.getActivity(),"验证码发送失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void fail(String errorMessage) {
		clickListener.fragment.sendAgainView.setClickable(true);
		Toast.makeText(clickListener.fragment.getActivity(), "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
