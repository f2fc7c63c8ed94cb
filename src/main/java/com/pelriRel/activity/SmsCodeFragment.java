/*
 * Shows the SMS code step of registration: the target phone number, a code field, a login button
 * and a resend label that counts down from 60. onCreateView wires the views and starts the
 * countdown at once. CountdownTask lowers countdown once a second and posts what = 1 to the
 * handler. A successful resend through GetCodeClickListener and GetCodeCallback resets both the
 * count and the Timer.
 */
package com.pelriRel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.loginsdk.R;
import com.pelriRel.dialog.LoadingDialog;
import com.pelriRel.util.Login;
import com.pelriRel.util.Register;

import java.util.Timer;

public final class SmsCodeFragment extends Fragment {
	View rootView;
	EditText checkCodeEdit;
	TextView sendAgainView;
	TextView telNumView;
	Timer countdownTimer;
	/**
	 * Seconds left before resend. CountdownTask lowers it on the Timer thread, and GetCodeCallback
	 * sets it back to 60.
	 */
	int countdown = 60;
	Handler handler = new CountdownHandler(this);
	Register registerApi = new Register();
	Login loginApi;
	LoadingDialog loadingDialog = new LoadingDialog();
	Button loginButton;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Each view gets a new Timer, because onDestroyView cancels the old one and a cancelled
		// Timer accepts no tasks.
		countdownTimer = new Timer();
		// the activity is only there once the fragment is attached
		loginApi = new Login(getActivity());
		this.rootView = inflater.inflate(R.layout.register2_fragment, null);
		this.checkCodeEdit = this.rootView.findViewById(R.id.username);
		this.loginButton = this.rootView.findViewById(R.id.login);
		this.telNumView = this.rootView.findViewById(R.id.tv_telnum);
		this.telNumView.setText(RegisterActivity.phoneNumber);
		this.sendAgainView = this.rootView.findViewById(R.id.tv_send_again);
		sendAgainView.setOnClickListener(new GetCodeClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		startCountdown();
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// onCreateView starts a new Timer, so the old one must not tick on
		countdownTimer.cancel();
	}
	
	/**
	 * Locks resend and shows the current count, then ticks every second with the first tick after
	 * one second. countdownTimer must not be cancelled when this runs.
	 */
	public final void startCountdown(){
		sendAgainView.setClickable(false);
		sendAgainView.setTextColor(getResources().getColor(R.color.black));
		sendAgainView.setText(countdown + "秒重新发送");
		countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
	}
}
