/*
 * Stand-in for Google Play services' availability check (a device service, not rebuilt): it
 * answers success (0) on every device.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /**
     * This always answers false, whereas the real GoogleApiAvailability answers true for errors a
     * user can resolve, such as missing or outdated Play services.
     */
    public boolean isUserResolvableError(int resultCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int resultCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + resultCode).create();
    }
}
