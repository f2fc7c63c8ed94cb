package com.pelriRel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.example.loginsdk.R;
import com.pelriRel.StubTest;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends StubTest {

	private static final String PHONE = "13800001111";
	private ActivityController<noHas> login;

	/** From the game's checkLogin on a fresh device to the noHas screen. */
	private noHas openLogin() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new Login(game).checkLogin(CLIENT_ID, "1", SECRET, REDIRECT, "", false);
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		login = Robolectric.buildActivity(noHas.class, shadowOf(game).getNextStartedActivity()).setup();
		return login.get();
	}

	private RegisterActivity openRegister() throws Exception {
		noHas screen = openLogin();
		screen.findViewById(R.id.tv_register).performClick();
		return Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/** Phone and password, next; returns the code step once it shows. */
	private static SmsCodeFragment nextStep(RegisterActivity register) throws Exception {
		((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) register.findViewById(R.id.et_password)).setText("pw1");
		register.findViewById(R.id.btn_next).performClick();
		waitFor(() -> content(register) instanceof SmsCodeFragment);
		return (SmsCodeFragment) content(register);
	}

	private static Fragment content(RegisterActivity register) {
		return register.getSupportFragmentManager().findFragmentById(R.id.register_content);
	}

	/** Taps the view and returns the toast that its request ends with. */
	private static String tapForToast(View view) throws Exception {
		int shown = ShadowToast.shownToastCount();
		view.performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void phoneRegistrationCountsDownRegistersAndTheAccountLogsIn() throws Exception {
		RegisterActivity register = openRegister();
		SmsCodeFragment code = nextStep(register);
		assertEquals(PHONE, code.telNumView.getText().toString());
		waitFor(() -> code.sendAgainView.getText().toString().equals("59秒重新发送"));
		assertFalse(code.sendAgainView.isClickable());
		code.checkCodeEdit.setText(stub.sms(PHONE));
		assertEquals("注册成功", tapForToast(code.loginButton));
		assertTrue(register.isFinishing());
		login.pause().resume();
		noHas screen = login.get();
		assertEquals(PHONE, ((EditText) screen.findViewById(R.id.et_account)).getText().toString());
		((EditText) screen.findViewById(R.id.et_password)).setText("pw1");
		screen.findViewById(R.id.btn_login).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(loginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAgreementSwitchSwapsContentAndIndicatorsAndLinksTheAgreement() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertSame(register.checkedFragment, content(register));
		register.switchButton.setChecked(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(register.uncheckedFragment, content(register));
		assertEquals(View.INVISIBLE, register.checkedIndicator.getVisibility());
		assertEquals(View.VISIBLE, register.uncheckedIndicator.getVisibility());
		register.switchButton.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(register.checkedFragment, content(register));
		assertEquals(View.VISIBLE, register.checkedIndicator.getVisibility());
		register.findViewById(R.id.tv_agreement).performClick();
		assertEquals(UrlConfig.registerAgreement,
				shadowOf(register).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void resendAfterTheCountdownIsSentOrRefusedAndCanBeTappedAgain() throws Exception {
		SmsCodeFragment code = nextStep(openRegister());
		code.countdown = 1;
		waitFor(() -> code.sendAgainView.isClickable());
		assertEquals("重新发送", code.sendAgainView.getText().toString());
		stub.resendSeconds = 0;
		assertEquals("验证码已发送至手机", tapForToast(code.sendAgainView));
		assertFalse(code.sendAgainView.isClickable());
		stub.resendSeconds = 60;
		assertEquals("亲，要过一分钟才能再发哦", tapForToast(code.sendAgainView));
		assertTrue(code.sendAgainView.isClickable());
		stub.resendSeconds = 0;
		for (int sent = 2; sent < 5; sent++) {
			assertEquals("验证码已发送至手机", tapForToast(code.sendAgainView));
		}
		assertEquals("亲，获取验证码次数太多了", tapForToast(code.sendAgainView));
		stub.stop();
		assertEquals("网络不给力，请稍后再试", tapForToast(code.sendAgainView));
		assertTrue(code.sendAgainView.isClickable());
	}

	@Test
	public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
		stub.resendSeconds = 0;
		SmsCodeFragment code = nextStep(openRegister());
		code.checkCodeEdit.setText("000000");
		assertEquals("验证码错误", tapForToast(code.loginButton));
		code.checkCodeEdit.setText(stub.sms(PHONE));
		assertEquals("注册成功", tapForToast(code.loginButton));
		SmsCodeFragment again = nextStep(openRegister());
		again.checkCodeEdit.setText(stub.sms(PHONE));
		assertEquals("手机号已注册", tapForToast(again.loginButton));
	}

	@Test
	public void emailRegistrationSucceedsOnceAndRefusesTheAddressAgain() throws Exception {
		assertEquals("激活邮件已发送", registerByEmail("a@b.cn", "pw1"));
		assertEquals("该邮箱已被使用", registerByEmail("a@b.cn", "pw2"));
	}

	@Test
	public void forgetPasswordPageIsTitledAndItsBackButtonClosesIt() throws Exception {
		noHas screen = openLogin();
		screen.findViewById(R.id.tv_forget).performClick();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("忘记密码", page.titleView.getText().toString());
		assertEquals(UrlConfig.forgetPwd, shadowOf(page.webView).getLastLoadedUrl());
		page.backButton.performClick();
		assertTrue(page.isFinishing());
	}
}
