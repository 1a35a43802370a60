/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs by handing the message and
 * its JsResult to the SemaWebView, which must later confirm or cancel that result.
 */
package webclient;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * Shows the page's JavaScript alert and confirm in the web view's own dialogs.
 */
public final class ChromeClient extends WebChromeClient {
    public final SemaWebView webView;

    public ChromeClient(SemaWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        webView.dialogAlertCreate(message, result);
        // Returning true tells the WebView that the dialog is handled here, so it shows none of
        // its own and waits for result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        webView.dialogConfirmCreate(message, result);
        return true;
    }
}
