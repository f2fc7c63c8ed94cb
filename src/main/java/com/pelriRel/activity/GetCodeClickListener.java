/*
 * Asks for a new SMS code for the registering phone number when the resend view is clicked, but
 * only if the network check passes.
 */
package com.pelriRel.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelriRel.util.NetworkUtil;

final class GetCodeClickListener implements OnClickListener {

	final SmsCodeFragment fragment;

	GetCodeClickListener(SmsCodeFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (NetworkUtil.checkNetwork(fragment.getActivity())){
			// Resend stays locked until GetCodeCallback answers, so repeated taps cannot send
			// duplicate requests.
			fragment.sendAgainView.setClickable(false);
			fragment.registerApi.getCode(new GetCodeCallback(this),
					RegisterActivity.phoneNumber);
		}
	}
}
