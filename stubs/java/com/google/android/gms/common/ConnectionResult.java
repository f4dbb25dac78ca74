package com.google.android.gms.common;

/** Stand-in for the device's Google Play services (not served here): the result codes the app reads. */
public class ConnectionResult {
    /**
     * Only SUCCESS is defined, with the library's value 0; the library's error codes are absent
     * here.
     */
    public static final int SUCCESS = 0;
}
