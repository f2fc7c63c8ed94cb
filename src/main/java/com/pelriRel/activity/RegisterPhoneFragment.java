/*
 * First form of the registration: it copies phone and password into RegisterActivity's static
 * fields, shows a loading dialog and asks Register for a code. NextStepCallback gets the dialog
 * and the SmsCodeFragment to show next.
 */
package com.pelriRel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.loginsdk.R;
import com.pelriRel.dialog.LoadingDialog;
import com.pelriRel.util.Register;

/**
 * First registration step: phone and password, then the verification code is asked for.
 */
public final class RegisterPhoneFragment extends Fragment implements OnClickListener {
	EditText phoneEdit;
	EditText passwordEdit;
	Button nextButton;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.register1_fragment, null);
		phoneEdit = rootView.findViewById(R.id.et_phone);
		passwordEdit = rootView.findViewById(R.id.et_password);
		nextButton = rootView.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		return rootView;
	}

	/**
	 * The button stays locked until NextStepCallback has the answer.
	 */
	public final void onClick(View view) {
		Dialog dialog = LoadingDialog.createLoadingDialog(getActivity(), "正在获取验证码...");
		dialog.show();
		nextButton.setClickable(false);
		// Stored before getCode so that the later steps read the same values; nothing is checked
		// here, so empty input is sent as it is.
		RegisterActivity.phoneNumber = phoneEdit.getText().toString();
		RegisterActivity.password = passwordEdit.getText().toString();
		// A new SmsCodeFragment is made on every tap.
		new Register().getCode(new NextStepCallback(this, dialog, new SmsCodeFragment()),
				RegisterActivity.phoneNumber);
	}
}
