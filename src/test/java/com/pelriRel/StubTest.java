package com.pelriRel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.sign.ParamSorter;
import com.pelriRel.stub.StubServer;
import com.pelriRel.util.Register;
import com.pelriRel.util.registerUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stub servers for each test and waits for the SDK's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

	protected static final String CLIENT_ID = "1001";
	protected static final String SECRET = "test-secret";
	protected static final String REDIRECT = "http://127.0.0.1/game";
	protected StubServer stub;

	@Before
	public void startStub() throws Exception {
		stub = StubServer.start(CLIENT_ID, SECRET);
		registerUtil.username = null;
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Runs the main looper, 100 ms of its clock a step, until done holds; 10 s at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Registers by email as a game does; returns the message that Register answers. */
	protected String registerByEmail(String email, String password) throws Exception {
		final String[] answer = new String[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		params.put("app_key", CLIENT_ID);
		params.put("nounce", "n-" + email);
		params.put("app_secret", SECRET);
		String sig = ParamSorter.signParams(UrlConfig.pasGameUrl + "/game/register/email", params);
		new Register().registerByEmail(email, password, sig, CLIENT_ID, "n-" + email, new HttpCallBack() {
			public void success(int code, String result) {
				answer[0] = result;
			}

			public void fail(String result) {
				answer[0] = result;
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0];
	}
}
