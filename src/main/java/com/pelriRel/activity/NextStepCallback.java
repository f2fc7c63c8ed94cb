/*
 * Handles the answer to the phone-step code request. It always closes the loading dialog and makes
 * the next button clickable again. Result 0 moves register_content to the fragment given at
 * construction, and results 43 and 44 show rate-limit notices. Any other result shows the server's
 * message, and a network failure shows a generic toast.
 */
package com.pelriRel.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.example.loginsdk.R;
import com.pelriRel.callback.HttpCallBack;

final class NextStepCallback implements HttpCallBack {

	final RegisterPhoneFragment host;
	private final Dialog dialog;
	private final Fragment fragment;

	NextStepCallback(RegisterPhoneFragment host, Dialog dialog, Fragment fragment) {
		this.host = host;
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public final void success(int result, String returnMessage) {
		dialog.cancel();
		host.nextButton.setClickable(true);
		if (result == 44) {
			Toast.makeText(host.getActivity(), "亲，获取验证码次数太多了", Toast.LENGTH_SHORT)
					.show();
		} else if (result == 0) {
			host.getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.register_content, fragment)
					.commitAllowingStateLoss();
		} else if (result == 43) {
			Toast.makeText(host.getActivity(), "亲，要过一分钟才能再发哦", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Unlike GetCodeCallback, an unknown result here shows the server's returnMessage as
			// is.
			Toast.makeText(host.getActivity(), returnMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public final void fail(String errorMessage) {
		host.nextButton.setClickable(true);
		dialog.cancel();
		Toast.makeText(host.getActivity(), "网络不给力，请稍后再试",
				Toast.LENGTH_SHORT).show();
	}
}
