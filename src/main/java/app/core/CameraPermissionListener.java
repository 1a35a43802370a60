package app.core;

import android.util.Log;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

/**
 * Told the outcome of the camera permission request that the QR reader button started.
 */
public final class CameraPermissionListener implements PermissionListener {
    @Override
    public void onPermissionGranted() {
        Log.d("TAG", "camera permission granted");
    }

    @Override
    public void onPermissionDenied(List<String> denied) {
        Log.d("TAG", "camera permission denied: " + denied);
    }
}
