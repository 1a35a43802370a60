package com.zenrerix.android.applogging;

/**
 * One custom cookie sent with every log entry, as "key=value".
 */
public class WLAppCustomCookieKeyValue {
	public String key;
	public String value;

	public WLAppCustomCookieKeyValue ( String _key, String _value ) {
		key = _key;
		value = _value;
	}

	public String toCookieString () {
		return key + "=" + value;
	}
}
