/*
 * Provides the shared URL encoding and the encoded pipe delimiters that WLAppTrackBaseData uses to
 * build and escape log requests.
 */
package com.zenrerix.android.applogging;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WLAppTrackUtils {

	public static final String defaultDelimeter = "%7C"; // "|"
	/**
	 * The encoded pipe is followed by an encoded 0x0B, which marks the escaped format chosen when
	 * a field already contains a pipe.
	 */
	public static final String hasPipeDelimeter = "%7C%0B";
	
	/**
	 * If the charset is unsupported, the unencoded value is returned.
	 */
	public static String getEncodingString ( String value ) {
		String result;
		try {
			result = URLEncoder.encode(value, "UTF-8");
		} catch ( UnsupportedEncodingException e) {
			e.printStackTrace();
			result = value;
		}
		return result;
	}
	
	/**
	 * Both hex cases are checked, so "%7c" from sources other than URLEncoder is also detected.
	 */
	public static Boolean hasPipeValue (String... datas ) {
		
		for ( String data : datas ) {
			if ( data.indexOf("%7C") != -1 || data.indexOf("%7c") != -1 )
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * A string of only whitespace also counts as empty.
	 */
	public static boolean isNullOrEmpty( String s ) {
		if ( s == null ) return true;
		
		return s.trim().compareTo("") == 0 ? true : false;
	}
	
}
