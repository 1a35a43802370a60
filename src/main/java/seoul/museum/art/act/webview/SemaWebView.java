/*
 * A WebView that configures itself on construction. It installs its own page and browser clients,
 * a long-click listener and a JavaScript bridge that pages see as "android", and it shows
 * app-styled alert and confirm dialogs whose texts follow the language field. initWebView loads a
 * base URL and remembers it, and hideButton later uses that URL to choose which runnable to post
 * for hiding page elements. Only one dialog is tracked in the dialog field, and each new dialog
 * first dismisses the one before it.
 */
package seoul.museum.art.act.webview;

import services.AppServices;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import webclient.AppCallbacks;
import webclient.ChromeClient;
import webclient.ConfirmClickListener;
import webclient.HideButtonRunnable;
import webclient.HideSocialButtonRunnable;
import webclient.JavaScriptBridge;
import webclient.JavaScriptInterface;
import webclient.LongClickListener;
import webclient.WebClient;
import webclient.WebViewCallbacks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SemaWebView extends WebView {
    public static final int DEFAULT_FLAG;
    public Dialog dialog;
    /**
     * Built once per view and reused, so each hideButton call posts the same runnable object.
     */
    public final Runnable hideTwitterButton;
    public final Runnable hideFacebookButton;
    public final Runnable hideInstagramButton;
    public final JavaScriptInterface javaScriptInterface;
    public AppCallbacks javaScriptInterfaceListener;
    public final View.OnLongClickListener longClickListener;
    /**
     * Set by initWebView and null until then, in which case hideButton does nothing.
     */
    public String baseUrl;
    public ProgressBar progressBar;
    /**
     * Language code compared against "ko", "ja" and "zh" to pick dialog texts; null or any other
     * value gives English.
     */
    public String language;
    public WebViewCallbacks webClientListener;

    static {
        DEFAULT_FLAG = 0;
    }

    public SemaWebView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Each constructor builds these listeners and runnables before calling configureSettings,
        // which installs longClickListener and javaScriptInterface. Moving that call earlier would
        // hand it null fields.
        this.longClickListener = new LongClickListener();
        this.javaScriptInterface = new JavaScriptInterface(this);
        this.hideTwitterButton = new HideButtonRunnable(0);
        this.hideFacebookButton = new HideSocialButtonRunnable(this, 0);
        this.hideInstagramButton = new HideSocialButtonRunnable(this, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.configureSettings();
    }

    public SemaWebView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.longClickListener = new LongClickListener();
        this.javaScriptInterface = new JavaScriptInterface(this);
        this.hideTwitterButton = new HideButtonRunnable(0);
        this.hideFacebookButton = new HideSocialButtonRunnable(this, 0);
        this.hideInstagramButton = new HideSocialButtonRunnable(this, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.configureSettings();
    }

    public SemaWebView(final Context context) {
        super(context);
        this.longClickListener = new LongClickListener();
        this.javaScriptInterface = new JavaScriptInterface(this);
        this.hideTwitterButton = new HideButtonRunnable(0);
        this.hideFacebookButton = new HideSocialButtonRunnable(this, 0);
        this.hideInstagramButton = new HideSocialButtonRunnable(this, 1);
        Intrinsics.checkNotNullParameter(context, "context");
        this.configureSettings();
    }

    public static void hideInstagramElements(final SemaWebView semaWebView) {
        Intrinsics.checkNotNullParameter(semaWebView, "this$0");
        // Each loadUrl with a javascript: URL runs as its own script, so when a class name matches
        // nothing, the [0] lookup fails only that script and the following ones still run.
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('coreSpriteMobileNavMenuInactive')[0].style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('coreSpriteOptionsEllipsis')[0].style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('_8r54i')[0].style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('_tauyc')[0].style.display='none'; })()");
    }

    // Posts the runnable that hides the page controls of the social site the base URL points to.
    public static final void hideButton(final SemaWebView semaWebView) {
        final String baseUrl = semaWebView.baseUrl;
        if (baseUrl != null) {
            // The match is case-sensitive and checked in this order, so a URL containing both
            // "twitter" and "facebook" gets only hideTwitterButton. A URL matching none of the
            // three posts nothing.
            if (StringsKt.contains(baseUrl, "twitter", false)) {
                semaWebView.post(semaWebView.hideTwitterButton);
            } else if (StringsKt.contains(baseUrl, "facebook", false)) {
                semaWebView.post(semaWebView.hideFacebookButton);
            } else if (StringsKt.contains(baseUrl, "instagram", false)) {
                semaWebView.post(semaWebView.hideInstagramButton);
            }
        }
    }

    public static void hideFacebookElements(final SemaWebView semaWebView) {
        Intrinsics.checkNotNullParameter(semaWebView, "this$0");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('mini_iframe')[0].style.display='none'; })()");
        // getElementById returns null for a missing id, which likewise stops only that one script.
        semaWebView.loadUrl("javascript:(function() { document.getElementById('mobile_login_bar').style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('_3-rk')[0].style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementById('u_0_k').style.display='none'; })()");
        semaWebView.loadUrl("javascript:(function() { document.getElementsByClassName('_4g33 _flt _flu')[0].style.display='none'; })()");
    }

    public static String localizedConfirm(final String s) {
        if (s != null) {
            // The hash code narrows the branch and equals confirms it, so another string sharing a
            // hash still falls through to "Confirm". Matching is exact, so "KO" also gives
            // "Confirm".
            final int hashCode = s.hashCode();
            if (hashCode != 3383) {
                if (hashCode != 3428) {
                    if (hashCode == 3886 && s.equals("zh")) {
                        return "\u786e\u8ba4"; // "确认"
                    }
                } else if (s.equals("ko")) {
                    return "\ud655\uc778"; // "확인"
                }
            } else if (s.equals("ja")) {
                return "\u78ba\u8a8d"; // "確認"
            }
        }
        return "Confirm";
    }

    public static String localizedNotice(final String s) {
        if (s != null) {
            // Same selection as localizedConfirm: "ko", "ja" and "zh" get their own titles, and
            // null or anything else gets "Notice".
            final int hashCode = s.hashCode();
            if (hashCode != 3383) {
                if (hashCode != 3428) {
                    if (hashCode == 3886 && s.equals("zh")) {
                        return "\u901a\u77e5"; // "通知"
                    }
                } else if (s.equals("ko")) {
                    return "\uc54c\ub9bc"; // "알림"
                }
            } else if (s.equals("ja")) {
                return "\u304a\u77e5\u3089\u305b"; // "お知らせ"
            }
        }
        return "Notice";
    }

    public final void configureSettings() {
        // The suffix is appended to whatever agent string is current, so each further call adds it
        // once more.
        this.getSettings().setUserAgentString(this.getSettings().getUserAgentString() + "/sema_android");
        this.getSettings().setPluginState(WebSettings.PluginState.ON);
        // -1 is WebSettings.LOAD_DEFAULT, leaving cache use to the usual HTTP rules.
        this.getSettings().setCacheMode(-1);
        this.getSettings().setDefaultTextEncodingName("UTF-8");
        this.getSettings().setLoadsImagesAutomatically(true);
        this.getSettings().setSupportMultipleWindows(false);
        this.getSettings().setBuiltInZoomControls(false);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setGeolocationEnabled(false);
        // The javascript: URLs posted by the hide methods and the bridge added below both need
        // JavaScript enabled.
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setLightTouchEnabled(true);
        this.getSettings().setUseWideViewPort(false);
        this.getSettings().setSavePassword(false);
        this.getSettings().setSaveFormData(false);
        this.getSettings().setSupportZoom(false);
        this.setHorizontalScrollbarOverlay(true);
        this.setVerticalScrollbarOverlay(true);
        this.setHapticFeedbackEnabled(false);
        this.setFocusableInTouchMode(true);
        // View.setOnLongClickListener turns long-clicking back on when it installs a listener, so
        // this false does not survive the listener set below.
        this.setLongClickable(false);
        WebView.setWebContentsDebuggingEnabled(false);
        this.clearView();
        this.setWebViewClient(new WebClient(this));
        this.setWebChromeClient(new ChromeClient(this));
        this.setOnLongClickListener(this.longClickListener);
        // Pages reach JavaScriptBridge through the global name "android", and the bridge is given
        // this view and javaScriptInterface.
        this.addJavascriptInterface((Object) new JavaScriptBridge(this, this.javaScriptInterface), "android");
    }

    public final void dialogAlertCreate(final String s, final JsResult jsResult) {
        // Dismissing first keeps a single visible dialog, and the dialog field is then replaced by
        // the new one.
        this.dialogDismiss();
        final Dialog dialog = new Dialog(this.getContext(), 2131755239);
        this.dialog = dialog;
        final View inflate = dialog.getLayoutInflater().inflate(2131492916, null, false);
        // missingId always holds the ID of the view about to be looked up, so when a lookup
        // returns null the exception below names that exact view.
        int missingId = 2131296361;
        final AppCompatButton appCompatButton = (AppCompatButton) AppServices.findChildViewById(inflate, 2131296361);
        if (appCompatButton != null) {
            missingId = 2131296492;
            if ((ConstraintLayout) AppServices.findChildViewById(inflate, 2131296492) != null) {
                missingId = 2131296732;
                final TextView contentView = (AppCompatTextView) AppServices.findChildViewById(inflate, 2131296732);
                if (contentView != null) {
                    missingId = 2131296733;
                    final TextView titleView = (AppCompatTextView) AppServices.findChildViewById(inflate, 2131296733);
                    if (titleView != null) {
                        dialog.setContentView((ConstraintLayout) inflate);
                        // The back key can cancel the dialog but a touch outside it cannot.
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        final Window window = dialog.getWindow();
                        if (window != null) {
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and
                            // gravity 17 is Gravity.CENTER, so the dialog spans the screen width
                            // and sits centered.
                            window.setLayout(-1, -2);
                            window.setGravity(17);
                        }
                        // This method never completes jsResult itself; it is only handed, with the
                        // value 1, to the listener attached to the button.
                        final ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, jsResult, 1);
                        titleView.setText(localizedNotice(this.language));
                        contentView.setText(s);
                        appCompatButton.setText(localizedConfirm(this.language));
                        appCompatButton.setOnClickListener(confirmClickListener);
                        dialog.show();
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null; getResourceName turns the stored
        // ID into its resource name for the message.
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void dialogConfirmCreate(final String s, final JsResult jsResult) {
        this.dialogDismiss();
        final Dialog dialog = new Dialog(this.getContext(), 2131755239);
        this.dialog = dialog;
        // Built the same way as dialogAlertCreate, but from a different layout that must also hold
        // a cancel button.
        final View inflate = dialog.getLayoutInflater().inflate(2131492914, null, false);
        int missingId = 2131296360;
        final AppCompatButton cancelButton = (AppCompatButton) AppServices.findChildViewById(inflate, 2131296360);
        if (cancelButton != null) {
            missingId = 2131296362;
            final AppCompatButton confirmButton = (AppCompatButton) AppServices.findChildViewById(inflate, 2131296362);
            if (confirmButton != null) {
                missingId = 2131296492;
                if ((ConstraintLayout) AppServices.findChildViewById(inflate, 2131296492) != null) {
                    missingId = 2131296732;
                    final TextView contentView = (AppCompatTextView) AppServices.findChildViewById(inflate, 2131296732);
                    if (contentView != null) {
                        missingId = 2131296733;
                        final TextView titleView = (AppCompatTextView) AppServices.findChildViewById(inflate, 2131296733);
                        if (titleView != null) {
                            dialog.setContentView((ConstraintLayout) inflate);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            final Window window = dialog.getWindow();
                            if (window != null) {
                                window.setLayout(-1, -2);
                                window.setGravity(17);
                            }
                            // One listener instance, built with 0, serves both buttons, so it can
                            // tell them apart only by the View passed to onClick.
                            final ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, jsResult, 0);
                            titleView.setText(localizedNotice(this.language));
                            contentView.setText(s);
                            final String language = this.language;
                            String s2;
                            if (language != null) {
                                // Picks the cancel label the same way localizedConfirm picks its
                                // text: exactly "zh", "ko" or "ja" get their own label, and
                                // anything else, including null, gets "Cancel".
                                final int hashCode = language.hashCode();
                                if (hashCode != 3383) {
                                    if (hashCode != 3428) {
                                        if (hashCode == 3886 && language.equals("zh")) {
                                            s2 = "\u53d6\u6d88"; // "取消"
                                        } else {
                                            s2 = "Cancel";
                                        }
                                    } else if (language.equals("ko")) {
                                        s2 = "\ucde8\uc18c"; // "취소"
                                    } else {
                                        s2 = "Cancel";
                                    }
                                } else if (language.equals("ja")) {
                                    s2 = "\u53d6\u308a\u6d88\u3059"; // "取り消す"
                                } else {
                                    s2 = "Cancel";
                                }
                            } else {
                                s2 = "Cancel";
                            }
                            cancelButton.setText(s2);
                            confirmButton.setText(localizedConfirm(this.language));
                            cancelButton.setOnClickListener(confirmClickListener);
                            confirmButton.setOnClickListener(confirmClickListener);
                            dialog.show();
                            return;
                        }
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final boolean dialogDismiss() {
        final Dialog dialog = this.dialog;
        // Returns true only when a showing dialog was closed. The field still points at it
        // afterwards, so isDialogShowing then reports false.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final Dialog getDialog() {
        return this.dialog;
    }

    public final void initWebView(final String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.clearView();
        this.clearHistory();
        this.loadUrl(baseUrl);
        // baseUrl is stored after the load is started, and it keeps this value for hideButton even
        // after the page navigates elsewhere.
        this.baseUrl = baseUrl;
    }

    public final boolean isDialogShowing() {
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public final boolean onBackPressed() {
        // Returns true when it consumed the back press by moving back in history, and false to let
        // the caller handle it.
        if (this.canGoBack()) {
            this.goBack();
            return true;
        }
        return false;
    }

    public final void setLanguage(final String language) {
        // Takes effect on the next dialog created; a dialog already showing keeps its texts.
        this.language = language;
    }

    public final void setOnJavaScriptInterfaceListener(final AppCallbacks javaScriptInterfaceListener) {
        Intrinsics.checkNotNullParameter(javaScriptInterfaceListener, "javaScriptInterfaceListener");
        this.javaScriptInterfaceListener = javaScriptInterfaceListener;
    }

    public final void setOnWebClientListener(final WebViewCallbacks webClientListener) {
        Intrinsics.checkNotNullParameter(webClientListener, "webClientListener");
        this.webClientListener = webClientListener;
    }

    public final void setProgressBar(final ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
