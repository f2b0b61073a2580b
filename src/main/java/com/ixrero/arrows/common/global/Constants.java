/*
 * Shared keys, request codes and an app identifier choice; getAppId picks one of two identifiers
 * based on the running package name.
 */
package com.ixrero.arrows.common.global;

import com.ixrero.arrows.ApplicationData;

/**
 * Common String
 */

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WARN_TEXT = "warn";
	public static final String DATE_SYS = "click_send_date";
	public static final String EMAIL_NAME = "email";
	// SharedPreferences Common
	public static final String SP_LOGIN_INFO = "loginInfo"; // SharedPreferences Name
	public static final String SP_IS_LOGIN_KEY = "isLogin";
	public static final String SP_LOGIN_USER_NAME_KEY = "login_info_name";

	public class SPConstancs {
		public static final String SHARE_COUNT = "AddNewShareCount";
	}
	// WeChat Pay Result ResultCode
	public static final int WECHAT_PAY = 4096;

	/**
	 * 0x00001001 is 4097, one above WECHAT_PAY's 4096, so the two result codes never clash.
	 */
	public static final int REGESTER_CODE = 0x00001001;

	 private static final String APP_ID_DEFAULT = "YOUR_WECHAT_APP_ID_ALT";

	/**
	 * ApplicationData.globalContext must be set before this is called; any package other than
	 * com.ixrero.arrows gets APP_ID_DEFAULT.
	 */
	public static String getAppId() {
		if (ApplicationData.globalContext.getPackageName().equals("com.ixrero.arrows")) {
			return "YOUR_WECHAT_APP_ID";
		}
		return APP_ID_DEFAULT;
	}
}
