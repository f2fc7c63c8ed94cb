/*
 * Makes order numbers from the clock and a random suffix.
 */
package com.pelriRel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SignUtils {

	/**
	 * A fresh out-trade number: the time to the second and five random digits.
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		// Always 15 digits: ten from MMddHHmmss and five from 10000 to 99999.
		return format.format(new Date()) + (new Random().nextInt(90000) + 10000);
	}
}
