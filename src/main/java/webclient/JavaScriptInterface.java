/*
 * The second hop of the page-to-app path: JavaScriptBridge receives each script call and delegates
 * it here. Each method reads webView.javaScriptInterfaceListener at the moment of the call, so
 * setting, swapping or clearing that listener takes effect on the next call. With no listener set,
 * the call is dropped silently.
 */
package webclient;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * Forwards the page's calls to the web view's current listener; without one they do nothing.
 */
public final class JavaScriptInterface implements AppCallbacks {
    public final SemaWebView webView;

    public JavaScriptInterface(SemaWebView webView) {
        this.webView = webView;
    }

    @Override
    public void APP_CurrentLanguage() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_CurrentLanguage();
    }

    @Override
    public void APP_GetGPSData() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_GetGPSData();
    }

    @Override
    public void APP_GetPlayOptions() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_GetPlayOptions();
    }

    @Override
    public void APP_GoNativeActivity() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_GoNativeActivity();
    }

    @Override
    public void APP_GoNativeSetting() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_GoNativeSetting();
    }

    @Override
    public void APP_SendAnalytics(String data) {
        // data is passed on unchanged, and any parsing is left to the listener.
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_SendAnalytics(data);
    }

    @Override
    public void APP_LauhchQrReader() {
        if (webView.javaScriptInterfaceListener != null) webView.javaScriptInterfaceListener.APP_LauhchQrReader();
    }
}
