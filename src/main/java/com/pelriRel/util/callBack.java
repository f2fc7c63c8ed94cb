package com.pelriRel.util;

/**
 * Login-state outcomes. Login.LoginStateCallBack handles logined, nohas and unlogin, and leaves has empty.
 */
public interface callBack {

	void has();
	void logined(String ssoCode,String uid);
	void nohas();
	void unlogin();

}
