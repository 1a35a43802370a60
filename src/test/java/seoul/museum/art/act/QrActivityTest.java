/*
 * Exercises QrActivity, the camera reader that ends with either a QRCODE_RESULT extra or a toast,
 * and the main screen's APP_LauhchQrReader entry point. Codes are drawn into bitmaps with ZXing
 * and passed straight to the scanner's onFrame, so no camera is needed. scanInMain follows the
 * whole round trip: the page starts the reader, its result goes back to ActivityMain, and the last
 * URL loaded into the web view is returned.
 */
package seoul.museum.art.act;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import seoul.museum.art.R;
import seoul.museum.art.Waits;
import webclient.JavaScriptBridge;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Draws the encoded matrix row by row: index i maps to x = i % w and y = i / w. With w = 200,
     * i = 201 gives (1, 1). Set modules become opaque black and all others opaque white. The
     * matrix's own width and height are used rather than 200, since the encoder may not return
     * exactly the requested size.
     */
    private static Bitmap frame(String text, BarcodeFormat format) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, format, 200, 200);
        int w = m.getWidth();
        int[] px = new int[w * m.getHeight()];
        for (int i = 0; i < px.length; i++) px[i] = m.get(i % w, i / w) ? 0xff000000 : 0xffffffff;
        return Bitmap.createBitmap(px, w, m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * The camera permission is granted before the activity is built, so scanning is running when
     * the single frame arrives.
     */
    private QrActivity scanned(Intent intent, String text, BarcodeFormat format) throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        QrActivity qr = Robolectric.buildActivity(QrActivity.class, intent).setup().get();
        qr.getCodeScanner().onFrame(frame(text, format));
        Waits.until(qr::isFinishing);
        return qr;
    }

    private static ActivityMain main() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Waits.until(() -> shadowOf((WebView) main.binding.webView).getLastLoadedUrl() != null);
        return main;
    }

    private static JavaScriptBridge page(ActivityMain main) {
        return (JavaScriptBridge) shadowOf((WebView) main.binding.webView).getJavascriptInterface("android");
    }

    // Job 1: a QR code's text comes back as QRCODE_RESULT with RESULT_OK, after a beep when accessibility is on.
    @Test
    public void qrCodeIsReturned() throws Exception {
        // Turning accessibility on is what makes the reader play exactly one tone on success.
        shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabled(true);
        QrActivity qr = scanned(null, "hello", BarcodeFormat.QR_CODE);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("hello", shadowOf(qr).getResultIntent().getStringExtra("QRCODE_RESULT"));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    // Job 2: a frame with no QR code (a Code 128 bar code) shows invalid_qr and closes with no result; so does a camera error.
    @Test
    public void unreadableFrameIsRejected() throws Exception {
        QrActivity qr = scanned(null, "hello", BarcodeFormat.CODE_128);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qr).getResultCode());
        assertEquals(qr.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast so that the next check sees only the one caused by the camera
        // error.
        ShadowToast.reset();
        QrActivity qr2 = Robolectric.buildActivity(QrActivity.class).setup().get();
        qr2.getCodeScanner().onCameraError(new RuntimeException());
        Waits.until(qr2::isFinishing);
        assertEquals(qr.getString(R.string.invalid_qr), ShadowToast.getTextOfLatestToast());
    }

    // Job 3: permission denied closes the reader with permission_denied, granted starts scanning; exitQr closes it.
    @Test
    public void cameraPermissionAndClose() throws Exception {
        QrActivity qr = Robolectric.buildActivity(QrActivity.class).setup().get();
        // 123 is the reader's request code. The -1 and 0 below are PERMISSION_DENIED and
        // PERMISSION_GRANTED.
        assertEquals(123, shadowOf(qr).getLastRequestedPermission().requestCode);
        qr.onRequestPermissionsResult(123, new String[] {CAMERA}, new int[] {-1});
        assertEquals(qr.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(qr.isFinishing());
        // The activity is paused before the grant arrives. Resuming it afterwards is what lets the
        // frame be read.
        ActivityController<QrActivity> c = Robolectric.buildActivity(QrActivity.class).setup().pause();
        c.get().onRequestPermissionsResult(123, new String[] {CAMERA}, new int[] {0});
        c.resume().get().getCodeScanner().onFrame(frame("hi", BarcodeFormat.QR_CODE));
        Waits.until(c.get()::isFinishing);
        assertEquals("hi", shadowOf(c.get()).getResultIntent().getStringExtra("QRCODE_RESULT"));
        qr = Robolectric.buildActivity(QrActivity.class).setup().get();
        qr.findViewById(R.id.btn_close_qr).performClick();
        assertTrue(qr.isFinishing());
    }

    /**
     * Feeds the reader's own result code and intent back to the main screen, then drains the
     * looper so the resulting page call has run.
     */
    private String scanInMain(ActivityMain main, String text) throws Exception {
        page(main).APP_LauhchQrReader();
        Intent start = shadowOf(main).getNextStartedActivity();
        QrActivity qr = scanned(start, text, BarcodeFormat.QR_CODE);
        shadowOf(main).receiveResult(start, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) main.binding.webView).getLastLoadedUrl();
    }

    // Job 4: a scanned guide URL reaches the page as WEB_SetQRData("exNo=..&audioGuideNo=..&menuDiv=.."); other texts are ignored.
    @Test
    public void audioGuideQueryReachesPage() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        ActivityMain main = main();
        // The same query on another host is dropped, so only URLs from the guide host reach
        // WEB_SetQRData.
        assertFalse(scanInMain(main, "https://other.example/g?exNo=1&audioGuideNo=2&menuDiv=3").contains("WEB_SetQRData"));
        assertEquals("javascript:WEB_SetQRData(\"exNo=5&audioGuideNo=7&menuDiv=AG\")",
                scanInMain(main, "https://guide.museum.example/g?exNo=5&audioGuideNo=7&menuDiv=AG"));
    }

    // Job 5: APP_LauhchQrReader opens the permission screen without the camera permission (noting the first request), the reader with it.
    @Test
    public void launchQrReader() {
        // Registers the permission library's provider under this authority before the main screen
        // starts.
        Robolectric.setupContentProvider(TedPermissionProvider.class, "seoul.museum.art.tedpermissionprovider");
        ActivityMain main = main();
        shadowOf(app).clearNextStartedActivities();
        page(main).APP_LauhchQrReader();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertArrayEquals(new String[] {CAMERA}, ask.getStringArrayExtra("permissions"));
        // After the first camera request, the library stores false for that permission's
        // first-request flag.
        assertFalse(app.getSharedPreferences("PREFS_NAME_PERMISSION", 0).getBoolean("IS_FIRST_REQUEST_" + CAMERA, true));
        shadowOf(app).grantPermissions(CAMERA);
        page(main).APP_LauhchQrReader();
        assertEquals(QrActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
