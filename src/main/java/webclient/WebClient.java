/*
 * Sends navigation and load completion to the web view's webClientListener when one is set, and
 * after every finished load it runs SemaWebView.hideButton.
 */
package webclient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * Tells the web view's listener about loaded pages and URL loads, and hides social site controls.
 */
public final class WebClient extends WebViewClient {
    public final SemaWebView webView;

    public WebClient(SemaWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.webClientListener != null) {
            webView.webClientListener.shouldOverrideUrlLoading(url);
        }
        // Returning false lets the WebView load the URL itself, so the listener is only notified
        // and cannot stop the load.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.webClientListener != null) {
            webView.webClientListener.onPageFinished();
        }
        // Runs even when no listener is set.
        SemaWebView.hideButton(webView);
    }
}
