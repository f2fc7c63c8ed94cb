/*
 * Holds a single static username string readable and writable from anywhere.
 */
package com.pelriRel.util;

public class registerUtil {
	 public static String username;
}
