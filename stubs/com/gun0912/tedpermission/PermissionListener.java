// Stand-in for TedPermission's PermissionListener.
package com.gun0912.tedpermission;

public interface PermissionListener {
    void onPermissionGranted();
    void onPermissionDenied(java.util.List<String> denied);
}
