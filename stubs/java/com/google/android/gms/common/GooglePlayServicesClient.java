package com.google.android.gms.common;

import android.os.Bundle;

/** Stand-in for the device's Google Play services (not served here): the client callbacks. */
public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
