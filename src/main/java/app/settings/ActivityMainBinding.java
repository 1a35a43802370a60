package app.settings;

import android.view.View;

/**
 * Views of the main layout: the root and its web view, which is also the content view.
 */
public final class ActivityMainBinding {
    public final View root;
    public final View contentView;
    public final View webView;

    public ActivityMainBinding(View root, View webView, int kind) {
        this.root = root;
        this.contentView = webView;
        this.webView = webView;
    }
}
