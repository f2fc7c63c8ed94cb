package com.pelriRel.util2;

import java.io.IOException;
import java.util.List;

/**
 * 取重定向地址
 */
public final class UrlParser {

	/**
	 * The Location of the redirect that a GET of url answers, not followed; null without one.
	 */
	public static String getLocation(String url) {
		return getLocation(url, null);
	}

	/**
	 * The same for a form POST of the given name-value pairs.
	 */
	public static String getLocation(String url, List params) {
		try {
			return HttpRequest.open(url, params).getHeaderField("Location");
		} catch (IOException e) {
			FileLogger.log("UrlParser", url + " " + e);
			return null;
		}
	}
}
