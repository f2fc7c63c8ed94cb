package com.pelriRel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.example.loginsdk.R;
import com.pelriRel.StubTest;
import com.pelriRel.callback.loginListener;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.util.Login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StubTest {

	private final List<String> results = new CopyOnWriteArrayList<String>();

	/** The game's checkLogin; returns the SDK screen it opened, or null. */
	private Intent checkLogin(String secret) throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Login login = new Login(game);
		login.loginListener = new loginListener() {
			public void success(String data) {
				results.add(data);
			}

			public void defail(String msg) {
				results.add("defail " + msg);
			}
		};
		login.checkLogin(CLIENT_ID, "1", secret, REDIRECT, "", false);
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null || !results.isEmpty());
		return shadowOf(game).getNextStartedActivity();
	}

	/** Types the account and password on a login screen and taps login. */
	private static void logIn(noHas screen, String account, String password) {
		((EditText) screen.findViewById(R.id.et_account)).setText(account);
		((EditText) screen.findViewById(R.id.et_password)).setText(password);
		screen.findViewById(R.id.btn_login).performClick();
	}

	/** A registered account logs in on noHas; returns the logined screen's intent. */
	private Intent logInOnNoHas() throws Exception {
		registerByEmail("a@b.cn", "pw1");
		noHas screen = Robolectric.buildActivity(noHas.class, checkLogin(SECRET)).setup().get();
		logIn(screen, "a@b.cn", "pw1");
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
	}

	@Test
	public void freshDeviceOpensNoHas() throws Exception {
		assertEquals(noHas.class.getName(), checkLogin(SECRET).getComponent().getClassName());
	}

	@Test
	public void noHasLoginActivatesWithThePortalAndHandsTheGameItsResult() throws Exception {
		loginActivity logined = Robolectric.buildActivity(loginActivity.class, logInOnNoHas()).setup().get();
		TextView welcome = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog);
		assertEquals("玩家10001，欢迎回来", welcome.getText().toString());
		waitFor(() -> !results.isEmpty());
		JSONObject result = new JSONObject(results.get(0));
		assertEquals(1, result.getInt("状态"));
		assertEquals(10001, result.getInt("会员编号"));
		assertEquals("玩家10001", result.getString("会员昵称"));
		assertTrue(logined.isFinishing());
	}

	@Test
	public void rememberedValidTokenIsRenewedThenUnloginLogsInAgain() throws Exception {
		logInOnNoHas();
		String token = data().getString("accessTokean", "");
		Intent screen = checkLogin(SECRET);
		assertEquals(unloginActivity.class.getName(), screen.getComponent().getClassName());
		assertNotEquals(token, data().getString("accessTokean", ""));
		assertEquals("10001", data().getString("uid", ""));
		unloginActivity unlogin = Robolectric.buildActivity(unloginActivity.class, screen).setup().get();
		assertEquals("a@b.cn", ((EditText) unlogin.findViewById(R.id.et_account)).getText().toString());
		logIn(unlogin, "a@b.cn", "pw1");
		waitFor(() -> shadowOf(unlogin).peekNextStartedActivity() != null);
		assertEquals(loginActivity.class.getName(),
				shadowOf(unlogin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rejectedTokenOpensUnlogin() throws Exception {
		data().edit().putString("uid", "10001").putString("ssocode", "old")
				.putString("accessTokean", "stale").commit();
		assertEquals(unloginActivity.class.getName(), checkLogin(SECRET).getComponent().getClassName());
	}

	@Test
	public void refusedAuthorizeTellsTheGame() throws Exception {
		logInOnNoHas();
		assertNull(checkLogin("wrong-secret"));
		assertEquals("defail 获取access_token无效", results.get(0));
	}

	@Test
	public void activationAnsweredByAnErrorPageTellsTheGame() throws Exception {
		Intent logined = logInOnNoHas();
		UrlConfig.activate = UrlConfig.passportUrl + "/gone?ajax=1";
		Robolectric.buildActivity(loginActivity.class, logined).setup();
		waitFor(() -> !results.isEmpty());
		assertEquals("defail 激活失败", results.get(0));
	}

	@Test
	public void wrongPasswordToastsAndTheScreenStays() throws Exception {
		registerByEmail("a@b.cn", "pw1");
		noHas screen = Robolectric.buildActivity(noHas.class, checkLogin(SECRET)).setup().get();
		logIn(screen, "a@b.cn", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
