/*
 * Answers questions about the device's current network through ConnectivityManager's active
 * NetworkInfo, and reads the Wi-Fi MAC address. The type checks compare the type name from
 * getAPNType, which is empty when no network is available, so isWifiNetwork and isMobileNetwork
 * both return false then. getInstance hands out one shared instance, while checkNetwork builds its
 * own.
 */
package com.pelriRel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class NetworkUtil {

	protected Context mContext;

	protected NetworkUtil(Context context) {

		mContext = context;
	}

	protected NetworkInfo getCurNetworkInfo() {

		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return mConnectivityManager.getActiveNetworkInfo();
	}

	public String getAPNType() {

		String netType = "";
		NetworkInfo mNetworkInfo = getCurNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {

			netType = mNetworkInfo.getTypeName();
		}

		return netType;
	}

	/**
	 * Set on the first getInstance call. The context passed then is kept, and contexts passed
	 * later are ignored.
	 */
	static NetworkUtil obj;

	public static NetworkUtil getInstance(Context context) {

		if (obj == null) {
			obj = new NetworkUtil(context);
		}

		return obj;
	}

	public boolean isNetworkConnected() {

		boolean network = false;
		NetworkInfo mNetworkInfo = getCurNetworkInfo();
		// True only when an active network exists and reports itself available.
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {

			network = mNetworkInfo.isAvailable();
		}
		return network;
	}

	public boolean isWifiNetwork() {

		String apnType = getAPNType();
		return apnType.equalsIgnoreCase("WIFI");
	}

	public boolean isMobileNetwork() {

		String apnType = getAPNType();
		return apnType.equalsIgnoreCase("MOBILE");
	}

	public static boolean checkNetwork(final Context context) {

		boolean network = new NetworkUtil(context).isNetworkConnected();
		// A failed check also shows a short toast before returning false.
		if (!network) {

			Toast.makeText(context, "当前无网络，请确认网络环境", Toast.LENGTH_SHORT)
					.show();
		}

		return network;
	}

	public String getDevicesMac() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
}
