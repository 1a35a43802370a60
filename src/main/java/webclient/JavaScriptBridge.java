/*
 * The object the page script calls. Only methods marked @JavascriptInterface can be reached from
 * JavaScript, and WebView calls them on a background thread rather than the main thread. Each
 * method hands its call to target, which checks for a listener.
 */
package webclient;

import android.webkit.JavascriptInterface;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * The object the page sees as "android": each APP_ method hands on to the web view's interface.
 */
public final class JavaScriptBridge {
    public final SemaWebView webView;
    public final JavaScriptInterface target;

    public JavaScriptBridge(SemaWebView webView, JavaScriptInterface target) {
        this.webView = webView;
        this.target = target;
    }

    @JavascriptInterface
    public void APP_CurrentLanguage() {
        target.APP_CurrentLanguage();
    }

    @JavascriptInterface
    public void APP_GetGPSData() {
        target.APP_GetGPSData();
    }

    @JavascriptInterface
    public void APP_GetPlayOptions() {
        target.APP_GetPlayOptions();
    }

    @JavascriptInterface
    public void APP_GoNativeActivity() {
        target.APP_GoNativeActivity();
    }

    @JavascriptInterface
    public void APP_GoNativeSetting() {
        target.APP_GoNativeSetting();
    }

    @JavascriptInterface
    public void APP_SendAnalytics(String data) {
        target.APP_SendAnalytics(data);
    }

    @JavascriptInterface
    public void APP_LauhchQrReader() {
        target.APP_LauhchQrReader();
    }
}
