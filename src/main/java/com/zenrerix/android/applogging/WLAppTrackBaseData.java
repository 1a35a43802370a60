/*
 * Collects the device, session and visit values that WLAppTrackLogging sends with each log
 * request, and formats them into the URL-encoded query string. The constructors call init(), which
 * reads build, display and locale values, optionally a last known location, and the custom cookie
 * list that WLAppTrackLogging holds at that moment. init() also updates the persisted session and
 * device IDs in the default SharedPreferences. makeDefaultData joins the request, cookie and agent
 * parts with an encoded pipe delimiter, and WLAppTrackData.makeRequest calls it for each queued
 * entry.
 */
package com.zenrerix.android.applogging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

public class WLAppTrackBaseData {

	String appName;

	String versionID;
	String modelName;
	String manufacturerName;
	/**
	 * These stay 0.0 unless init finds a location permission, an enabled provider and a last known
	 * location.
	 */
	Double longitude = 0.0, latitude = 0.0;

	/**
	 * setSessionID fills these: visitCount is the number of sessions so far, capped at
	 * MAX_VISIT_COUNT, and visitInterval is the whole days since the previous session, capped at
	 * MAX_VISIT_INTERVAL.
	 */
	Integer firstVisit = 0, visitCount = 0, visitInterval = 0;
	String deviceID;
	String sessionID;
	String resolution, locale, country, ipAddress;
	
	/**
	 * These are the cookie names for the device ID and the customer ID; the four-argument
	 * constructor can replace them with URL-encoded names.
	 */
	String pcidName = "WL_PCID";
	String uidName = "WL_UID";
	
	/**
	 * This stays null when no custom cookie list existed at init; otherwise it holds "k=v;"
	 * entries that are appended after the fixed cookies.
	 */
	String customCookie = null;
	Context context;
	
	String appKey;
	
	private static final int MAX_VISIT_INTERVAL = 1095;
	private static final int MAX_VISIT_COUNT    = 100000;
	
	public WLAppTrackBaseData ( Context _c, String _appKey ) {
		context = _c;
		appKey = _appKey;
		init();
	}
	
	/**
	 * A null or blank colour or custom code keeps the default cookie name; any other value is
	 * URL-encoded before init() runs, so makeCookiePart uses the new name from the first request.
	 */
	public WLAppTrackBaseData ( Context _c, String _appKey, String _colorCode, String _customCode ) {
		context = _c;
		appKey = _appKey;
		if ( _colorCode != null && !_colorCode.trim().equals("")) {
			try {
				pcidName = URLEncoder.encode(_colorCode, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(e);
			}
		}
		
		if ( _customCode != null && !_customCode.trim().equals("") ) {
			try {
				uidName = URLEncoder.encode(_customCode, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(e);
			}
		}
			
		init();
	}
	
	/**
	 * Builds the ID as the current epoch milliseconds followed by a ten-digit, zero-padded random
	 * number, for example mil=123456 and ri=42 give "1234560000000042".
	 */
	public String makeRandomID() {
		Calendar cal = Calendar.getInstance();
		
		long mil = cal.getTimeInMillis();
		Random r = new Random();
		
		Integer ri = r.nextInt();
		if ( ri < 0 )
			ri = ri * (-1);
		
		String result = String.valueOf(mil).concat(String.format("%010d", ri));
		return result;
	}
	
	/**
	 * The cookie part has the form "PCID=id; WL_SESSION=sid; WL_VC=n; WL_VI=d" with any custom
	 * cookies after it, and every space becomes %20 so that the value can go into the query
	 * string.
	 */
	public String makeCookiePart() {
		StringBuffer cookiePart = new StringBuffer();
		
		cookiePart.append ( pcidName ).append("=").append(deviceID);
		cookiePart.append(";").append(" ").append("WL_SESSION=").append(sessionID);
		
		cookiePart.append(";").append(" ").append("WL_VC=").append(visitCount);
		cookiePart.append(";").append(" ").append("WL_VI=").append(visitInterval);
		
		// Each custom entry already ends in ";", so the result ends with a semicolon when custom
		// cookies are present.
		if(customCookie != null) {
			cookiePart.append(";");
			cookiePart.append(customCookie);
		}
		
		String result = cookiePart.toString();
		result = result.replaceAll(" ", "%20");
		return result;
	}
	
	public String makeCookiePart ( String _customID ) {
		
		StringBuffer cookiePart = new StringBuffer();
		
		cookiePart.append ( pcidName ).append("=").append(deviceID);
		cookiePart.append(";").append(" ").append("WL_SESSION=").append(sessionID);
		// The customer ID is URL-encoded, so a "|" in it becomes "%7C" and makeDefaultData
		// switches to its pipe-escaped format.
		cookiePart.append(";").append(" ").append(uidName).append("=").append( WLAppTrackUtils.getEncodingString(_customID) );
		cookiePart.append(";").append(" ").append("WL_VC=").append(visitCount);
		cookiePart.append(";").append(" ").append("WL_VI=").append(visitInterval);
		
		if(customCookie != null) {
			cookiePart.append(";");
			cookiePart.append(customCookie);
		}
		
		String result = cookiePart.toString();
		result = result.replaceAll(" ", "%20");
		return result;
	}
	
	
	/**
	 * Removes spaces and plus signs so that build and locale values survive later URL encoding as
	 * one token, for example "Model S+" becomes "Model_S_".
	 */
	private String replaceSpaceOrPlusToUnderbar ( String _ori ) {
		String result;
		result = _ori.replaceAll("\\+", "_");
		result = result.replaceAll(" ", "_");
		return result;
	}
	
	public StringBuffer makeDefaultData ( String _action ) {
		return makeDefaultData ( _action, null, null);
	}
	
	public StringBuffer makeDefaultData ( String _action, String _customerID ) {
		return makeDefaultData ( _action, _customerID, null);
	}
	
	/**
	 * A null customer ID selects the cookie part without the user cookie, and a null or empty
	 * _appKey falls back to the key from construction. When any part contains an encoded pipe, the
	 * output gets the "d=001%7C%0B" prefix and the longer "%7C%0B" delimiter so that the receiver
	 * can separate the fields. Otherwise the output is "ver=..%7Csid=..%7Cr=..%7Cc=..%7Ca=..".
	 */
	public StringBuffer makeDefaultData ( String _action, String _customerID, String _appKey ) {
		String r = makeRequestPart ( _action );
		String a = makeAgentPart ();
		
		String c;
		if ( _customerID == null )
			c = makeCookiePart();
		else
			c = makeCookiePart(_customerID);
		
		String delimeter = WLAppTrackUtils.hasPipeDelimeter;
		StringBuffer toReturn = new StringBuffer();
		
		if ( WLAppTrackUtils.hasPipeValue(r, c, a) ) {
			toReturn.append("d=").append("001").append("%7C");
			toReturn.append("%0B").append("ver=").append( versionID );
		}
		else {
			delimeter = WLAppTrackUtils.defaultDelimeter;
			toReturn.append("ver=").append( versionID );
		}
		
		toReturn.append(delimeter).append("sid=");
		if ( _appKey == null || _appKey.equals("")) {
			toReturn.append(appKey);
		} else {
			toReturn.append(_appKey);
		}
		
		toReturn.append(delimeter)
				.append("r=").append(r)
				.append(delimeter)
				.append("c=").append(c)
				.append(delimeter)
				.append("a=").append(a);
		
		return toReturn;
	}
	
	/**
	 * The action gets "?" or "&" depending on whether it already has a query, and then the device
	 * parameters are appended. The whole string is URL-encoded once, so "/main" becomes
	 * "%2Fmain%3Fwl_mo%3D...".
	 */
	public String makeRequestPart ( String _action ) {
		StringBuffer request = new StringBuffer();
		
		request.append(_action);
		if ( _action.indexOf('?') == -1 ) {
			request.append("?");
		} else {
			request.append("&");
		}
		
		request.append("wl_mo=").append(modelName)
				.append("&wl_ma=").append(manufacturerName)
				.append("&wl_sn=").append("Android")
				.append("&wl_v=").append(versionID)
				.append("&wl_r=").append(resolution)
				.append("&wl_l=").append(locale)
				.append("&wl_c=").append(country);
		

		String result = WLAppTrackUtils.getEncodingString(request.toString());
		return result;
	}
	
	/**
	 * Builds a browser-style agent string from the encoded device values.
	 */
	public String makeAgentPart ( ) {
		StringBuffer agent = new StringBuffer();
		
		agent.append("Mozilla/5.0 (WiseLog; ")
				.append( WLAppTrackUtils.getEncodingString(manufacturerName) )
				.append("; ")
				.append( WLAppTrackUtils.getEncodingString(modelName) )
				.append("; Android ")
				.append( WLAppTrackUtils.getEncodingString(versionID) )
				.append("; ")
				.append( WLAppTrackUtils.getEncodingString(resolution) )
				.append(")");
		String result = agent.toString();
		// URLEncoder already turned spaces in the values into "+", so this only replaces the
		// literal spaces of the template.
		result = result.replaceAll(" ", "%20");
		return result;
	}

	/**
	 * Returns the stored device ID, or creates and commits a new one on first use, so the ID stays
	 * the same across sessions until the preferences are cleared.
	 */
	public String setPcID ( SharedPreferences pref ) {
		String pcid = getSharedID(pref, "wl_pcid");
		if ( pcid == null ) {
			pcid = makeRandomID();
			SharedPreferences.Editor ed = pref.edit();
			ed.putString("wl_pcid", pcid);
			ed.commit();
		}
		return pcid;
	}
	
	/**
	 * Every call starts a new session with a fresh random ID and records the current time as the
	 * session start for the next call. The presence of a stored session ID decides whether this is
	 * a first visit.
	 */
	public void setSessionID ( SharedPreferences pref ) {
		SharedPreferences.Editor ed = pref.edit();
		
		// set first session time
		Calendar cal = Calendar.getInstance();
		
		// Set FirstVisit Value for First Session
		String key = getSharedID(pref, "wl_sessionid");
		// On a first visit the count is 1 and the in-memory interval is 0.
		if ( key == null ) {
			firstVisit = 1;
			ed.putInt ("wl_visitinterval", 1 );
			ed.putInt ("wl_visitcount", 1 );
			
			visitCount = 1;
			visitInterval = 0;
		} else {
			Integer tempInt = pref.getInt("wl_visitcount", 0);
			tempInt++;
			
			tempInt = Math.min(tempInt, MAX_VISIT_COUNT);
			visitCount = tempInt;
			ed.putInt( "wl_visitcount", tempInt );
						
			// If a session ID exists but no start time does, the default 0 makes the interval
			// huge, and the cap then reduces it to 1095.
			long milt = pref.getLong( "wl_starttime", 0 );
			
			// Integer division truncates the elapsed milliseconds to whole days, for example
			// 216000000 ms (2.5 days) gives 2.
			long mil = (cal.getTimeInMillis() - milt );
			mil = mil / 1000 / 60 / 60 / 24;
			tempInt = (int)mil;
			tempInt = Math.min(tempInt, MAX_VISIT_INTERVAL);
			visitInterval = tempInt;
			firstVisit = 0;
		}
		
		key = makeRandomID();
		ed.putLong("wl_starttime", cal.getTimeInMillis() );
		ed.putString("wl_sessionid", key );
		ed.commit();
		
		sessionID = key;
	}

	public boolean checkPermission(String permName, PackageManager pm, String packageName) {

		return (pm.checkPermission(permName, packageName) == PackageManager.PERMISSION_GRANTED);
	 }
	public String getLocalIpAddress() {
		try {
			for ( Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {    
		             InetAddress inetAddress = enumIpAddr.nextElement();
		             if (!inetAddress.isLoopbackAddress()) {
		            	 return inetAddress.getHostAddress().toString();
		             }
		         }
			}
		} catch ( SocketException e ) {
			Log.e("Zenrerix", (e.getMessage() == null ? "So/E" : e.getMessage()) );
		}
		return null;
	}
	
	/**
	 * Returns null when the key is absent, and the callers use this to detect a first run.
	 */
	public String getSharedID ( SharedPreferences pref, String currentID ) {
		return pref.getString(currentID, null);
	}
	
	public String getVersionString () {
		return "Unknown";
	}
	
	/**
	 * Starts a new session against the default preferences of the context stored at construction,
	 * in the same way as init does.
	 */
	public void startSession(Context _ctx) {
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		setSessionID(spf);
	}

	/**
	 * With a null context every field except the defaults above stays null. The session is set
	 * before the device ID, and both use the same default preferences.
	 */
	public void init() {		
		if ( context == null ) return;

		versionID = replaceSpaceOrPlusToUnderbar( Build.VERSION.RELEASE );
		modelName = replaceSpaceOrPlusToUnderbar( Build.MODEL );
		manufacturerName = replaceSpaceOrPlusToUnderbar( Build.MANUFACTURER );
		
		ipAddress = getLocalIpAddress();
		
		setSessionID( PreferenceManager.getDefaultSharedPreferences(context) );
		deviceID   = setPcID( PreferenceManager.getDefaultSharedPreferences(context) );
		
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = context.getApplicationInfo();
		appName = pm.getApplicationLabel(appInfo).toString();
		
		Integer wd = context.getResources().getDisplayMetrics().widthPixels;
		Integer he = context.getResources().getDisplayMetrics().heightPixels;
		resolution = String.valueOf( wd + "x" + he);
		
		Locale crntLocale = context.getResources().getConfiguration().locale;
		country = replaceSpaceOrPlusToUnderbar( crntLocale.getCountry() );
		locale  = replaceSpaceOrPlusToUnderbar( crntLocale.getLanguage() );
		
		// Location is read only when the coarse or fine location permission is granted, and only
		// from the best enabled provider's cached fix, without requesting an update.
		if ( checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, pm, appInfo.packageName) ||
			 checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, pm, appInfo.packageName)) {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
			Criteria crit = new Criteria();
			crit.setAccuracy ( Criteria.NO_REQUIREMENT );
			crit.setPowerRequirement( Criteria.NO_REQUIREMENT );
			String provider = locationManager.getBestProvider(crit, true);
			// no provider is returned when every location provider is disabled
			if (provider != null) {
				Location loc = locationManager.getLastKnownLocation(provider);
				if (loc != null) {
					longitude = loc.getLongitude();
					latitude = loc.getLatitude();
				}
			}
		}
		
		// The custom cookies are copied as a string once here, so cookies appended after
		// construction never reach the requests; WLAppTrackLogging.appendCookie refuses them after
		// startup anyway.
		if ( WLAppTrackLogging.getCustomCookieList() != null ) {
			ArrayList<WLAppCustomCookieKeyValue> customList = WLAppTrackLogging.getCustomCookieList();
			StringBuffer cb = new StringBuffer();
			if ( customList != null ) {
				for ( Iterator<WLAppCustomCookieKeyValue> iter = customList.iterator(); iter.hasNext(); ) {
					WLAppCustomCookieKeyValue kv = iter.next();
					cb.append ( kv.toCookieString() );
					cb.append ( ";" );
				}
			}
			customCookie = cb.toString();
		}		
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
