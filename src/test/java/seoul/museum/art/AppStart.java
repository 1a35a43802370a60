/*
 * Resolves the package's launch intent, builds the activity it names, and steps the main looper in
 * 10 ms slices until that activity starts another one. It then builds ActivityMain from the
 * captured intent and runs the looper until the web view has a base URL. Finally it prints the two
 * screen names, the last loaded page and the first configured locale.
 */
package seoul.museum.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

/**
 * The start: launches the app from its launcher activity under Robolectric and prints what a
 * person would see.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is taken from the manifest's launch intent, so its class is never
        // named here.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        Intent next = null;
        // At most 500 rounds of about 10 ms each, stopping as soon as a started activity is seen.
        for (int i = 0; i < 500 && next == null; i++) {
            // idleFor advances the looper's clock so delayed posts such as a splash timer run; the
            // real sleep lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            next = shadowOf(splash).peekNextStartedActivity();
        }
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        SemaWebView webView = (SemaWebView) main.binding.webView;
        // The base URL is set once the page load has been issued, so it serves as the readiness
        // signal.
        for (int i = 0; i < 500 && webView.getBaseUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("screen: " + main.getClass().getSimpleName());
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("language: " + main.getResources().getConfiguration().getLocales().get(0));
    }
}
