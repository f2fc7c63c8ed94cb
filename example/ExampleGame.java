/*
 * Plays the part of a game calling the SDK: it starts StubServer, builds an Activity under
 * Robolectric, sets a login listener and calls checkLogin, then polls until the SDK starts one of
 * its screens and prints that screen's class name.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelriRel.callback.loginListener;
import com.pelriRel.stub.StubServer;
import com.pelriRel.util.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run under Robolectric by `mvn -q -Pexample test`: it starts the stub servers,
 * asks the SDK to check the login and prints the SDK screen that opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void run() throws Exception {
		// The client id and secret given here match the ones passed to checkLogin below.
		StubServer stub = StubServer.start("1001", "example-secret");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Login login = new Login(game);
		login.loginListener = new loginListener() {
			public void success(String data) {
				System.out.println("game: logged in " + data);
			}

			public void defail(String msg) {
				System.out.println("game: login failed " + msg);
			}
		};
		login.checkLogin("1001", "1", "example-secret", "http://127.0.0.1/game", "", false);
		Intent screen = null;
		// Polls at most 250 times 20 ms, about five seconds. Idling the main looper on each pass
		// runs the callbacks that HttpRequest posts there from its own thread, and that is where
		// the SDK starts its next screen.
		for (int i = 0; i < 250 && screen == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			screen = shadowOf(game).getNextStartedActivity();
		}
		System.out.println("SDK screen opened: "
				+ (screen == null ? "none" : screen.getComponent().getShortClassName()));
		stub.stop();
	}
}
