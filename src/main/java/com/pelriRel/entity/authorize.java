/*
 * Keeps one process-wide set of request parameters for the authorize call, plus an app secret and
 * an SSO code, all as static fields. Every getter and setter is static and reads or writes one
 * field directly, so any caller's change is seen by all others, and nothing is checked or copied.
 * Until set, the strings are null and client_os_type is 0.
 */
package com.pelriRel.entity;

/**
 * 获取code的post
 */
public class authorize {
	/**
	 * There is no instance state; any authorize object shares these same values.
	 */
	public static String client_id;
	public static String response_type;
	public static String redirect_uri;
	public static String state;
	public static String display;
	public static String scope;
	public static String uid;
	public static String device_id;
	/**
	 * The only int field, so an unset value reads as 0 rather than null.
	 */
	public static int client_os_type;
	public static String pack_id;
	/**
	 * nonce and timestamp are plain strings stored as given, so their format is whatever the
	 * caller sets.
	 */
	public static String nonce;
	public static String timestamp;
	public static String sign;
	/**
	 * Held in the same static store as the other parameters, and readable through getApp_secret
	 * from anywhere in the process.
	 */
	public static String app_secret;
	public static String sso_code;
	/**
	 * @return the app_secret
	 */
	public static String getApp_secret() {
		return app_secret;
	}
	/**
	 * @param app_secret the app_secret to set
	 */
	public static void setApp_secret(String app_secret) {
		// The parameter shadows the static field, so the class name is needed to assign the field
		// instead of the parameter.
		authorize.app_secret = app_secret;
	}
	/**
	 * @return the sso_code
	 */
	public static String getSso_code() {
		return sso_code;
	}
	/**
	 * @param sso_code the sso_code to set
	 */
	public static void setSso_code(String sso_code) {
		// Overwrites any earlier code; the previous value is not kept.
		authorize.sso_code = sso_code;
	}
	/**
	 * @return the client_id
	 */
	public static String getClient_id() {
		return client_id;
	}
	/**
	 * @param client_id the client_id to set
	 */
	public static void setClient_id(String client_id) {
		authorize.client_id = client_id;
	}
	/**
	 * @return the response_type
	 */
	public static String getResponse_type() {
		return response_type;
	}
	/**
	 * @param response_type the response_type to set
	 */
	public static void setResponse_type(String response_type) {
		authorize.response_type = response_type;
	}
	/**
	 * @return the redirect_uri
	 */
	public static String getRedirect_uri() {
		return redirect_uri;
	}
	/**
	 * @param redirect_uri the redirect_uri to set
	 */
	public static void setRedirect_uri(String redirect_uri) {
		authorize.redirect_uri = redirect_uri;
	}
	/**
	 * @return the state
	 */
	public static String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public static void setState(String state) {
		authorize.state = state;
	}
	/**
	 * @return the display
	 */
	public static String getDisplay() {
		return display;
	}
	/**
	 * @param display the display to set
	 */
	public static void setDisplay(String display) {
		authorize.display = display;
	}
	/**
	 * @return the scope
	 */
	public static String getScope() {
		return scope;
	}
	/**
	 * @param scope the scope to set
	 */
	public static void setScope(String scope) {
		authorize.scope = scope;
	}
	/**
	 * @return the uid
	 */
	public static String getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public static void setUid(String uid) {
		authorize.uid = uid;
	}
	/**
	 * @return the device_id
	 */
	public static String getDevice_id() {
		return device_id;
	}
	/**
	 * @param device_id the device_id to set
	 */
	public static void setDevice_id(String device_id) {
		authorize.device_id = device_id;
	}
	/**
	 * @return the client_os_type
	 */
	public static int getClient_os_type() {
		return client_os_type;
	}
	/**
	 * @param client_os_type the client_os_type to set
	 */
	public static void setClient_os_type(int client_os_type) {
		// Accepts any int; no range is enforced.
		authorize.client_os_type = client_os_type;
	}
	/**
	 * @return the pack_id
	 */
	public static String getPack_id() {
		return pack_id;
	}
	/**
	 * @param pack_id the pack_id to set
	 */
	public static void setPack_id(String pack_id) {
		authorize.pack_id = pack_id;
	}
	/**
	 * @return the nonce
	 */
	public static String getNonce() {
		return nonce;
	}
	/**
	 * @param nonce the nonce to set
	 */
	public static void setNonce(String nonce) {
		authorize.nonce = nonce;
	}
	/**
	 * @return the timestamp
	 */
	public static String getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public static void setTimestamp(String timestamp) {
		authorize.timestamp = timestamp;
	}
	/**
	 * @return the sign
	 */
	public static String getSign() {
		return sign;
	}
	/**
	 * @param sign the sign to set
	 */
	public static void setSign(String sign) {
		// Stored as given; nothing here computes or checks the signature.
		authorize.sign = sign;
	}
	
	
}
