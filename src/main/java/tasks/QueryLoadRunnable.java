package tasks;

import seoul.museum.art.act.webview.SemaWebView;

/**
 * Hands a query to the page through the web view's listener, as WEB_SetQRData; a missing or blank
 * query is not sent.
 */
public final class QueryLoadRunnable implements Runnable {
    public final SemaWebView webView;
    public final String query;
    public final int kind;

    public QueryLoadRunnable(SemaWebView webView, String query, int kind) {
        this.webView = webView;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (query != null && !query.isBlank() && webView.webClientListener != null) {
            webView.webClientListener.WEB_SetQRData(query);
        }
    }
}
