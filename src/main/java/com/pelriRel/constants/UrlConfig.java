/*
 * Holds the endpoint addresses the other classes build requests from, as static strings that a
 * static initializer sets when the class loads. getInstance returns the instance created at class
 * load, but every address is static, so callers read them through the class itself.
 */
package com.pelriRel.constants;

/**
 * 接口地址配置
 */
public class UrlConfig {
	public static UrlConfig urlConfig = new UrlConfig();
	public static UrlConfig getInstance(){
		// The null check only matters if urlConfig is later reassigned to null, since class load
		// always sets it.
		if(urlConfig!=null){
			return urlConfig;
		}
		return null;
	}
	
	public static String openUrl;
	public static String passportUrl;
	public static String pasGetToken;
	public static String pasGameUrl;
	public static String authorize;
	public static String is_token_valid;
	public static String implicit_user_info;
	public static String activate;
	public static String getPayInfo;
	public static String forgetPwd;
	public static String registerAgreement;
	
	static{
		openUrl="http://192.168.3.54:8206";
		passportUrl="http://www.audio-platform.example";
		pasGetToken = "https://mobile.audio-platform.example/passport/token/login";
		pasGameUrl = "https://mobile.audio-platform.example/passport-game";
		authorize = "https://api.audio-platform.example/oauth2/authorize?";
		is_token_valid = "https://api.audio-platform.example/oauth2/is_token_valid?";
		implicit_user_info="https://api.audio-platform.example/profile/implicit_user_info?";
		activate = "https://open.game-portal.example/?ajax=1";
		getPayInfo = "https://pay.game-portal.example/open/pay/?ajax=1";
		forgetPwd = "http://www.audio-platform.example/passport-game/password/reset";
		registerAgreement="http://m.audio-platform.example/passport/register_rule";
	}
}
