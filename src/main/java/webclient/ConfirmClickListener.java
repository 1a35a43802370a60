package webclient;

import android.view.View;
import android.webkit.JsResult;

import seoul.museum.art.R;
import seoul.museum.art.act.webview.SemaWebView;

/**
 * kind 1 is the alert's button, which confirms. kind 0 serves the confirm dialog's buttons: its
 * confirm button confirms and the other cancels. Either way the dialog closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final SemaWebView webView;
    public final JsResult result;
    public final int kind;

    public ConfirmClickListener(SemaWebView webView, JsResult result, int kind) {
        this.webView = webView;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 || view.getId() == R.id.btn_confirm) {
            result.confirm();
        } else {
            result.cancel();
        }
        webView.dialogDismiss();
    }
}
