/*
 * Runs HomeFragment.needCamera only once the camera permission is held. needCameraWithCheck either
 * calls it directly or asks for the permission. HomeFragment must then pass the permission result
 * to onRequestPermissionsResult, which picks one of three callbacks.
 */
package com.cn.garreren.onelevelpager;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * What PermissionsDispatcher 2.x generates for HomeFragment's @NeedsPermission(CAMERA) needCamera:
 * needCamera runs at once when the camera is granted, else after the user grants it.
 */
final class HomeFragmentPermissionsDispatcher {
    /**
     * Request code that ties the permission result back to this request. Results carrying any
     * other code are ignored.
     */
    private static final int REQUEST_NEEDCAMERA = 0;
    private static final String[] PERMISSION_NEEDCAMERA = new String[]{"android.permission.CAMERA"};

    private HomeFragmentPermissionsDispatcher() {
    }

    static void needCameraWithCheck(HomeFragment target) {
        if (ContextCompat.checkSelfPermission(target.getActivity(), PERMISSION_NEEDCAMERA[0]) == PackageManager.PERMISSION_GRANTED) {
            target.needCamera();
        } else {
            target.requestPermissions(PERMISSION_NEEDCAMERA, REQUEST_NEEDCAMERA);
        }
    }

    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_NEEDCAMERA) {
            return;
        }
        // An empty grantResults array, as from a cancelled request, is handled like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            target.needCamera();
        } else if (!target.shouldShowRequestPermissionRationale(PERMISSION_NEEDCAMERA[0])) {
            target.neverCarmera();
        } else {
            target.deniedCarmera();
        }
    }
}
