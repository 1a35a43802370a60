// Stand-in for TedPermission's permission screen: asks Android for the intent's "permissions" and tells the listener on top of K.
package com.gun0912.tedpermission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Requests only ungranted permissions and reports straight away, without the rationale, denial or
 * settings dialogs that TedPermission shows when they are configured.
 */
public class TedPermissionActivity extends android.app.Activity {
    public static Deque<PermissionListener> K;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        List<String> needed = new ArrayList<>();
        for (String permission : permissions != null ? permissions : new String[0]) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) needed.add(permission);
        }
        // Only the permissions not yet granted are asked for.
        if (needed.isEmpty()) report(needed);
        else requestPermissions(needed.toArray(new String[0]), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        report(denied);
    }

    private void report(List<String> denied) {
        PermissionListener listener = K == null || K.isEmpty() ? null : K.pop();
        if (listener != null && denied.isEmpty()) listener.onPermissionGranted();
        else if (listener != null) listener.onPermissionDenied(denied);
        finish();
    }
}
