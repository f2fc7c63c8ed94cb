package com.pelriRel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.example.loginsdk.R;
import com.pelriRel.StubTest;
import com.pelriRel.callback.HttpCallBack;
import com.pelriRel.callback.HttpCallBackBundle;
import com.pelriRel.constants.UrlConfig;
import com.pelriRel.data.PayData;
import com.pelriRel.dialog.LoadingDialog;
import com.pelriRel.sign.ParamSorter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PayAndUtilitiesTest extends StubTest {

	private final List<String> paid = new CopyOnWriteArrayList<String>();

	/** The game's Alipay payment; returns what the game was told. */
	private String pay() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new PayByZFB(game).payByZhiFuBao(new HttpCallBack() {
			public void success(int code, String result) {
				paid.add(code + " " + result);
			}

			public void fail(String result) {
				paid.add("fail " + result);
			}
		}, "g1", "10001", "device1", "6");
		waitFor(() -> !paid.isEmpty());
		return paid.remove(0);
	}

	@Test
	public void alipayPaymentReachesTheGameUnpaidAndItsOrderStaysUnpaid() throws Exception {
		assertEquals("1 unpaid", pay());
		final Bundle[] state = new Bundle[1];
		new PayData().getPayResult("g1", "device1", "aqm", "1", "", new HttpCallBackBundle() {
			public void success(int code, Bundle result) {
				state[0] = result;
			}

			public void fail(String result) {
			}
		});
		waitFor(() -> state[0] != null);
		assertEquals("未支付", new JSONObject(state[0].getString("payReuslt")).getString("信息"));
	}

	@Test
	public void payInfoAnsweredByAnErrorPageAndPayResultWithoutServerStillAnswer() throws Exception {
		UrlConfig.getPayInfo = UrlConfig.passportUrl + "/gone?ajax=1";
		assertEquals("0 unpaid", pay());
		stub.stop();
		new PayData().getPayResult("g1", "device1", "aqm", "1", "", new HttpCallBackBundle() {
			public void success(int code, Bundle result) {
				paid.add(code + " " + result);
			}

			public void fail(String result) {
				paid.add("fail " + result);
			}
		});
		waitFor(() -> !paid.isEmpty());
		assertEquals("fail 网络故障 0", paid.get(0));
	}

	@Test
	public void activateGameReachesThePortalWithTheGameId() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new Activate(game).ActivateGame("g1");
		waitFor(() -> !stub.activations.isEmpty());
		assertTrue(stub.activations.get(0).startsWith("g1 "));
	}

	@Test
	public void networkTypesAndTheOfflineToast() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
		NetworkUtil network = new NetworkUtil(context);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// the name a device gives; Robolectric's shadow leaves it null
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		assertTrue(network.isWifiNetwork());
		assertFalse(network.isMobileNetwork());
		assertTrue(NetworkUtil.checkNetwork(context));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("", network.getAPNType());
		assertFalse(NetworkUtil.checkNetwork(context));
		assertEquals("当前无网络，请确认网络环境", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signatureIgnoresTheMapsOrderButNotItsValues() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("nounce", "n1");
		params.put("app_key", "1001");
		Map<String, String> reordered = new HashMap<String, String>();
		reordered.put("app_key", "1001");
		reordered.put("nounce", "n1");
		String sig = ParamSorter.signParams("http://127.0.0.1/p", params);
		assertEquals(sig, ParamSorter.signParams("http://127.0.0.1/p", reordered));
		reordered.put("nounce", "n2");
		assertNotEquals(sig, ParamSorter.signParams("http://127.0.0.1/p", reordered));
	}

	@Test
	public void loadingDialogShowsItsMessageAndBackLeavesItOpen() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = LoadingDialog.createLoadingDialog(game, "加载中");
		dialog.show();
		assertEquals("加载中", ((TextView) dialog.findViewById(R.id.tv_dialog)).getText().toString());
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}
}
