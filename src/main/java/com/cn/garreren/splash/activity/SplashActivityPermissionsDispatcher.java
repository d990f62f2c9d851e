/*
 * Gates SplashActivity.showToast behind four runtime permissions. showToastWithCheck calls it at
 * once when all four are held; otherwise it requests them under REQUEST_SHOWTOAST. The activity
 * must forward its onRequestPermissionsResult here so that the answer lands on showToast or
 * denied.
 */
package com.cn.garreren.splash.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The permission dispatcher for SplashActivity, written out as PermissionsDispatcher 2.x
 * generates it: showToast runs once every permission is granted, denied otherwise. The
 * never-ask-again method names a different permission set, so it is not joined to showToast.
 */
final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWTOAST = 0;

    private static final String[] PERMISSION_SHOWTOAST = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private SplashActivityPermissionsDispatcher() {
    }

    static void showToastWithCheck(SplashActivity target) {
        if (hasSelfPermissions(target, PERMISSION_SHOWTOAST)) {
            target.showToast();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWTOAST, REQUEST_SHOWTOAST);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_SHOWTOAST) {
            if (verifyPermissions(grantResults)) {
                target.showToast();
            } else {
                target.denied();
            }
        }
    }

    private static boolean hasSelfPermissions(SplashActivity target, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not yet granted, and one missing permission is enough
            // to request all four again.
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // Android delivers an empty result array when the request is interrupted, and that counts
        // as a denial.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // Every permission must be granted; a single refusal sends the activity to denied.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
