/*
 * Sorts parameters by key in a TreeMap before passing them to Signer.sign.
 */
package com.pelriRel.sign;

import java.util.Map;
import java.util.TreeMap;

/**
 * 对参数进行签名
 */
public final class ParamSorter {
	public static String signParams(String url, Map valueMap){
		// Natural ordering needs mutually comparable, non-null keys such as Strings; otherwise
		// putAll throws.
		TreeMap sortedMap = new TreeMap();
		sortedMap.putAll(valueMap);
		return Signer.sign(url, sortedMap);
	}
}
