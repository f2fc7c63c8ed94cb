/*
 * Computes the MD5 signature of a url's path plus an ordered parameter map.
 */
package com.pelriRel.sign;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 签名：url的路径加上按键排序的参数，取MD5
 */
public final class Signer {

	/**
	 * The MD5, in 32 hex digits, of the url's path followed by ?key=value&key=value in the map's
	 * order. The passport checks the same digest.
	 */
	public static String sign(String url, Map sortedMap) {
		StringBuilder text = new StringBuilder(URI.create(url).getPath());
		char separator = '?';
		for (Object key : sortedMap.keySet()) {
			text.append(separator).append(key).append('=').append(sortedMap.get(key));
			separator = '&';
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.toString().getBytes(StandardCharsets.UTF_8));
			// %032x keeps leading zeros, so the result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
