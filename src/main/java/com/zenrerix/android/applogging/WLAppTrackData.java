/*
 * Holds one validated log entry (action path, optional customer ID, optional alternative app key)
 * until the worker thread in WLAppTrackLogging turns it into a query string through
 * WLAppTrackBaseData.makeDefaultData.
 */
package com.zenrerix.android.applogging;

import android.content.Context;

public class WLAppTrackData {
	
	private String actionName;
	private String userID;
	private String alternativeAppKey;
	
	public WLAppTrackData ( Context _ctx, String _action ) throws ZenrerixAppLoggingException {
		this ( _ctx, _action, null, null );	
	}
	
	public WLAppTrackData ( Context _ctx, String _action, String _customerID ) throws ZenrerixAppLoggingException {
		this ( _ctx, _action, _customerID, null );
	}
	
	/**
	 * The action is checked before anything is stored, so an invalid action never reaches the
	 * queue.
	 */
	public WLAppTrackData ( Context _ctx, String _action, String _customerID, String _alternativeKey ) throws ZenrerixAppLoggingException {
		if ( !checkActionName(_action) ) throw new ZenrerixAppLoggingException("ActionName Fault!!!");
		
		actionName = _action;
		userID = _customerID;
		alternativeAppKey = _alternativeKey;
	}
	
	/**
	 * The action must contain "/" and no whitespace or "|", so "/main" passes while "main" and "/a
	 * b" fail.
	 */
	private boolean checkActionName ( String _a ) {
		if ( _a.indexOf('/') == -1 ) return false;
		
		for ( int i = 0; i < _a.length(); i++ ) {
			char c = _a.charAt(i);
			if ( Character.isWhitespace(c) || c == '|' )
				return false;
		}
		return true;
	}
	/**
	 * Returns null for an empty result, and the worker skips that entry.
	 */
	public String makeRequest( WLAppTrackBaseData base) {
		StringBuffer result = base.makeDefaultData( actionName, userID, alternativeAppKey );
		if ( result == null || result.length() == 0 )
			return null;
		return result.toString();
	}
}
