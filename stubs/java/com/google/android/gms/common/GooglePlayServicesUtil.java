package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the device's Google Play services (not served here): this device has them, so
 * they are always available and no error needs a dialog.
 */
public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Gives a blank Dialog for any code, where the library gives null for a code that is not
        // user-recoverable.
        return new Dialog(activity);
    }
}
