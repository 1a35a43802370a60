package webclient;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * Runs the scripts that hide a social site's controls: kind 0 facebook, kind 1 instagram.
 */
public final class HideSocialButtonRunnable implements Runnable {
    public final SemaWebView webView;
    public final int kind;

    public HideSocialButtonRunnable(SemaWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            SemaWebView.hideFacebookElements(webView);
        } else {
            SemaWebView.hideInstagramElements(webView);
        }
    }
}
