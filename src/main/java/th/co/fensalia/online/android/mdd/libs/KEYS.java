/*
 * Maps each constant to the string returned by GETKEY. Most constants use their own name as that
 * string, but the last three, listed under KEY_INTERNET_STATE, carry short lowercase values
 * instead.
 */
package th.co.fensalia.online.android.mdd.libs;

enum KEYS {

	KEY_LANG("KEY_LANG"), 
	KEY_ISDTAC("KEY_ISDTAC"),
	KEY_TESTMODE("KEY_TESTMODE"),
	KEY_STAMP("KEY_STAMP"),
	KEY_BANNER_ID("KEY_BANNER_ID"),
	KEY_BANNER_TYPE("KEY_BANNER_TYPE"),
	KEY_DISPLAY_TYPE("KEY_DISPLAY_TYPE"),
	KEY_APP_ID("KEY_APP_ID"),
	KEY_TOGGLE_COUNT("KEY_TOGGLE_COUNT"),
	KEY_TIME_BANNER_STATE_STAMP("KEY_TIME_BANNER_STATE_STAMP"),
	KEY_TIME_GETDEFULT_API("KEY_TIME_GETDEFULT_API"),
	KEY_BANNER_DEFULT("KEY_BANNER_DEFULT"),
	KEY_IS_WEBVIEW("KEY_IS_WEBVIEW"),
	KEY_INTERNET_STATE("KEY_INTERNET_STATE"),
			KEY_WIFI("wifi"),
			KEY_NOINTERNET("nointernet"),
			KEY_CELLULAR("cellular");

	private String key;

	KEYS(String _key) {
		key = _key;
	}

	public String GETKEY() {
		return key;
	}

}
