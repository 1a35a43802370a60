/*
 * Manages a single static logging pipeline. startLogging runs once: it stores the endpoint and
 * key, requires the INTERNET permission, builds the shared WLAppTrackBaseData and starts a daemon
 * worker thread. logging() validates an action into a WLAppTrackData and enqueues it in a bounded
 * queue. The worker waits on the queue monitor, takes entries one at a time and sends each as an
 * HTTP GET to baseURI plus "?" plus the request. Custom cookies must be appended before
 * startLogging, because the base data copies them when it is built and appendCookie refuses them
 * afterwards.
 */
package com.zenrerix.android.applogging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class WLAppTrackLogging implements Runnable{

	/**
	 * The queue is also the monitor for waits and notifications between sendLog, setIsRunningFalse
	 * and the worker.
	 */
	private static Queue<WLAppTrackData> queue = new LinkedBlockingQueue<WLAppTrackData>();
	private static volatile boolean isRunning = true;
	
	private static Context context = null;
	private static WLAppTrackBaseData defaultData;
	
	private static WLAppTrackLogging instance;

	private static String baseURI = null, appKey = null, domain = null;
	private static ArrayList<WLAppCustomCookieKeyValue> customCookies = null;
	private static final int MAX_QUEUE_SIZE = 1000;
	private static final int TIMEOUT = 3000;
	private static final int MAX_CUSTOM_COOKIE_KEY_LENGTH = 32;
	private static final int MAX_CUSTOM_COOKIE_VALUE_LENGTH = 128;
	private static final int MAX_CUSTOM_COOKIE_VALUE = 8;
	
	public static void logging( Context _ctx, String _action ) throws ZenrerixAppLoggingException {
		WLAppTrackLogging.logging( _ctx, _action, null, null );
	}

	public static void logging( Context _ctx, String _action, String _userid ) throws ZenrerixAppLoggingException {
		WLAppTrackLogging.logging( _ctx, _action, _userid, null );
	}

	/**
	 * Only the first call has any effect, because later calls find the instance already set. The
	 * domain parsed from the URI is stored, and the URI is used unchanged as the request base.
	 */
	public synchronized static void  startLogging( Context _ctx, String _appKey, String _domainURI ) {
		if ( instance == null ) {
			instance = new WLAppTrackLogging();
			
			context = _ctx;
			baseURI = _domainURI;
			domain = getDomain( baseURI );
			
			appKey =_appKey;
			
			PackageManager pm       = context.getPackageManager();
			ApplicationInfo appInfo = context.getApplicationInfo();
			try {
				// checkPermissions throws a checked ZenrerixAppLoggingException through sneakyThrow,
				// so the caller sees it even though this method declares no throws clause.
				WLAppTrackLogging.checkPermissions(pm, appInfo.packageName);
			}catch ( Exception e ) {
				throw e;
			}
			
			if ( defaultData == null ) {
				defaultData = new WLAppTrackBaseData ( context, appKey );
			}
			
			isRunning = true;
			Thread thread = new Thread(instance);
			thread.setDaemon(true);
			thread.start();
		}
	}
	
	/**
	 * Calls made before startLogging are silently dropped, but an invalid action still throws only
	 * once logging has started.
	 */
	public static void logging ( Context _ctx, String _action, String _userid, String _customAppKey ) throws ZenrerixAppLoggingException {
		
		if ( instance == null )
			return;
		
		WLAppTrackLogging.sendLog (new WLAppTrackData ( _ctx, _action, _userid, _customAppKey ) );
	}
	
	
	public synchronized static void startLogging( Context _ctx, String _appKey, String _domainURI, String _colorScheme, String _pcid  ){
		if ( instance == null ) {
			instance = new WLAppTrackLogging();
			
			context = _ctx;
			if ( _domainURI.endsWith("/") ) {
				baseURI = _domainURI.substring(0, (_domainURI.length() -1));
			} else {
				baseURI = _domainURI;
			}
			
			appKey =_appKey;
			
			PackageManager pm       = context.getPackageManager();
			ApplicationInfo appInfo = context.getApplicationInfo();
			try {
				WLAppTrackLogging.checkPermissions(pm, appInfo.packageName);
			}catch ( Exception e ) {
				throw e;
			}
			
			if ( defaultData == null ) {
				defaultData = new WLAppTrackBaseData ( _ctx, _appKey, _colorScheme, _pcid );
			}
			
			isRunning = true;
			Thread thread = new Thread(instance);
			thread.setDaemon(true);
			thread.start();
		}
	}
	
	/** Append Custom Cookie */
	public synchronized static void appendCookie ( String _key, String _value ) {
		
		// custom cookies are only accepted before logging has started
		if ( instance != null )
			return;
		
		if ( WLAppTrackUtils.isNullOrEmpty(_key) || WLAppTrackUtils.isNullOrEmpty(_value) ) {
			Log.i("appendCookie", "CUSTOMCOOKIE : key or value is Null");
			return;
		}
		
		// The limits count bytes in the platform's default charset, not characters, and key and
		// value lengths are checked separately.
		if ( _key.getBytes().length > MAX_CUSTOM_COOKIE_KEY_LENGTH ) {
			Log.i( "appendCookie", "CustomCookie : Key is Too Long (MAX : " + MAX_CUSTOM_COOKIE_KEY_LENGTH + ")" );
			return;
		}
		
		
		if ( _value.getBytes().length > MAX_CUSTOM_COOKIE_VALUE_LENGTH ) {
			Log.i( "appendCookie", "Custom Cookie : value is Too Long (MAX : " + MAX_CUSTOM_COOKIE_VALUE_LENGTH + ")" );
			return;
		}
		
		if ( customCookies == null ) {
			customCookies = new ArrayList<WLAppCustomCookieKeyValue>();
		}
			
		// When eight cookies are already stored, further ones are ignored without a log message.
		if ( customCookies.size() >= MAX_CUSTOM_COOKIE_VALUE )
			return;
		
		WLAppCustomCookieKeyValue ck = new WLAppCustomCookieKeyValue( _key, _value );
		customCookies.add ( ck );
	}
	
	/**
	 * When the queue holds 1000 entries, new entries are dropped silently. The size check and add
	 * happen under the queue lock, so concurrent senders cannot exceed the limit.
	 */
	public static void sendLog ( WLAppTrackData data ) {
		
		synchronized ( queue ) {
			if ( queue.size() < MAX_QUEUE_SIZE ) {
				Log.i("Track", "ADD LOG QUEUE");
				queue.add(data);
				queue.notifyAll();
			}
		}
	}
	
	/**
	 * This returns true when the permission is missing, the opposite of
	 * WLAppTrackBaseData.checkPermission.
	 */
	private static boolean checkPermission(String permName, PackageManager pm, String packageName) {
		return (pm.checkPermission(permName, packageName) != PackageManager.PERMISSION_GRANTED);
	}
	
	private static void checkPermissions( PackageManager pm, String packageName ) {
		if ( WLAppTrackLogging.checkPermission ( android.Manifest.permission.INTERNET, pm, packageName ) )
			throw sneakyThrow(new ZenrerixAppLoggingException("CANNOT ACCESS INTERNET, Check Permission INTERNET"));
	}
	
	public static String getCountry() {
		if ( defaultData == null ) return "";
		return defaultData.country;
	}
	
	public static ArrayList<WLAppCustomCookieKeyValue> getCustomCookieList() {
		return customCookies;
	}
	
	/**
	 * Unlike makeRequestPart, this uses literal "|" separators and no URL encoding.
	 */
	public static String getDeviceInfo() {
		if ( defaultData == null ) return "";
		StringBuffer buffer = new StringBuffer();
		buffer.append("wl_mo=").append(defaultData.modelName)
				.append("|wl_ma=").append(defaultData.manufacturerName)
				.append("|wl_sn=").append("Android")
				.append("|wl_v=").append(defaultData.versionID)
				.append("|wl_r=").append(defaultData.resolution)
				.append("|wl_l=").append(defaultData.locale)
				.append("|wl_c=").append(defaultData.country);
		String result = buffer.toString();
		return result;
	}
	
	
	private static String getDomain(String _domainURI) {
		String toReturn = _domainURI;
		if ( toReturn.startsWith("http://") ) {
			toReturn = toReturn.substring(7);
		} else if ( toReturn.startsWith("https://") ) {
			toReturn = toReturn.substring(8);
		} else if (toReturn.startsWith("/") ) {
			toReturn = toReturn.substring(1);
		}
		
		int slash = toReturn.indexOf('/');
		if ( slash != -1)
			toReturn = toReturn.substring(0, slash);
		
		int collon = toReturn.indexOf(':');
		if ( collon == -1 )
			return toReturn;
		
		return toReturn.substring(0, collon);
	}
	
	/** get default instance of WiseLog */
	public synchronized static WLAppTrackLogging getInstance() {
		if ( instance == null ) {
			instance = new WLAppTrackLogging();
		}
		
		return instance;
	}
	public static String getLocale() {
		if ( defaultData == null ) return "";
		return defaultData.locale;
	}
	
	public static String getManufactureName() {
		if ( defaultData == null ) return "";		
		return defaultData.manufacturerName;
	}
	
	public static String getModelName() {
		if ( defaultData == null ) return "";
		return defaultData.modelName;
	}
	
	public static String getPcid() {
		if ( defaultData == null ) return "";
		return defaultData.deviceID;
	}
	
	public static String getResolution() {
		if ( defaultData == null ) return "";
		return defaultData.resolution;
	}

	public static String getSystemName() {
		if ( defaultData == null ) return "";
		return "Android";
	}
	
	public static String getVersionID() {
		if ( defaultData == null ) return "";
		return defaultData.versionID;
	}
	

	
	/**
	 * The worker checks this flag between requests, and a worker waiting on the empty queue is
	 * woken to see it.
	 */
	public static void setIsRunningFalse() {
		isRunning = false;
		synchronized ( queue ) {
			queue.notifyAll();
		}
	}
	/**
	 * The worker sleeps while the queue is empty and exits only if it wakes to an empty queue
	 * after isRunning was cleared. Interrupts are logged and waiting resumes. Each entry gets a
	 * new client with 3-second connect and read timeouts. Entries with a null request, or when no
	 * base URI is set, are skipped, and the response is ignored.
	 */
	@Override
	public void run() {
		Log.i("THREAD", "startThread");
		while ( isRunning ) {
			synchronized ( queue ) {
				while ( queue.isEmpty() ) {
					try {
						queue.wait();
						if ( queue.isEmpty() ) {
							if ( !isRunning )
								return;
						}
					} catch ( InterruptedException e ) {
						Log.i("Zenrerix", (e.getMessage() == null ? "Interrupt/E" : e.getMessage()));
					}
				}
			}
			// Polling outside the lock is possible because the queue is a LinkedBlockingQueue; a
			// null result only restarts the loop.
			WLAppTrackData data = queue.poll();
			if ( data == null ) continue;

			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
				HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
				HttpClient client = new DefaultHttpClient( httpParameters );
				
				String request = data.makeRequest(defaultData);
				if ( request == null ) continue;
				if ( baseURI == null ) continue;
					
				HttpGet get = new HttpGet( baseURI + "?" + request );
				client.execute(get);
			} catch ( MalformedURLException e ) {
				Log.i("Zenrerix", (e.getMessage() == null ? "MalURL/E" : e.getMessage()) );
			} catch ( SocketTimeoutException e ) {
				Log.i("SocketZenrerix", (e.getMessage() == null ? "So/E" : e.getMessage()) );
			} catch ( IOException e ) {
				Log.i("IOZenrerix", (e.getMessage() == null ? "IO/E" : e.getMessage()));
			}
		}
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
