package com.pelriRel.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	final SmsCodeFragment fragment;

	CountdownTask(SmsCodeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs on the Timer thread, so the UI update goes through the handler as what = 1. The tick
	 * that reaches 0, or passes it when a view restarts the countdown at 0, also cancels the timer.
	 */
	@Override
	public final void run() {
		fragment.countdown--;
		if (fragment.countdown <= 0) {
			if (fragment.countdownTimer != null) {
				fragment.countdownTimer.cancel();
			}
		}
		Message message = Message.obtain();
		message.what = 1;
		fragment.handler.sendMessage(message);
	}
}
