package com.zenrerix.android.applogging;

/**
 * Thrown when logging can't start or an entry is rejected.
 */
public class ZenrerixAppLoggingException extends Exception {
	public ZenrerixAppLoggingException ( String message ) {
		super ( message );
	}
}
