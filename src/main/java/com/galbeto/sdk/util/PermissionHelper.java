/*
 * Each check is a one-line grant test, and each camera or storage request has one overload taking
 * the caller's request code and one using a default code. The bridge method keeps no state and
 * broadcasts every result on the application's event bus, so listeners must filter by request
 * code; every code, default or custom, reaches all of them.
 */
package com.galbeto.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.PermissionResultEvent;

/**
 * Runtime permission checks and requests. Results come back through the activity's
 * onRequestPermissionsResult, which hands them here to be posted as a PermissionResultEvent.
 * Request codes without a caller's own: storage 131 (the send photo/video sheets wait for it),
 * camera 132, location 136 (MainActivity).
 */
public final class PermissionHelper {
    private static final int CODE_CAMERA = 132;
    private static final int CODE_STORAGE = 131;
    private static final int CODE_LOCATION = 136;

    private PermissionHelper() {
    }

    /**
     * A null context counts as not granted.
     */
    private static boolean has(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return has(context, Manifest.permission.CAMERA);
    }

    public static boolean hasStoragePermission(Context context) {
        return has(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasLocationPermission(Context context) {
        // Only the fine permission is checked, so a grant of coarse location alone returns false.
        return has(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestCameraPermission(Activity activity) {
        requestCameraPermission(activity, CODE_CAMERA);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        // The request is asynchronous; the answer reaches the activity's
        // onRequestPermissionsResult with the same code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestStoragePermission(Activity activity) {
        requestStoragePermission(activity, CODE_STORAGE);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void requestLocationPermission(Activity activity) {
        // Fine and coarse are asked in one request under CODE_LOCATION; there is no overload for a
        // custom code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, CODE_LOCATION);
    }

    /**
     * The activity's application must be a DatingApplication or the cast throws. Results are
     * posted unchanged; an interrupted request arrives with empty arrays.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        ((DatingApplication) activity.getApplication()).getEventBus()
                .post(new PermissionResultEvent(requestCode, permissions, grantResults));
    }
}
