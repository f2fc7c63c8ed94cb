/*
 * Handler that turns SmsCodeFragment's countdown into the resend label; because it touches views,
 * it must run on the main looper.
 */
package com.pelriRel.activity;

import android.os.Handler;
import android.os.Message;

import com.example.loginsdk.R;

/**
 * Shows CountdownTask's ticks (what = 1). At 0 resend can be tapped again.
 */
final class CountdownHandler extends Handler {

	final SmsCodeFragment fragment;

	CountdownHandler(SmsCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		// countdown is read from the fragment, not from the message; at 0 or below the label
		// becomes clickable and turns blue.
		if (fragment.countdown > 0) {
			fragment.sendAgainView.setText(fragment.countdown + "秒重新发送");
		} else {
			fragment.sendAgainView.setClickable(true);
			fragment.sendAgainView.setTextColor(
					fragment.sendAgainView.getResources().getColor(R.color.blue));
			fragment.sendAgainView.setText("重新发送");
		}
	}
}
