package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for the device's Google Play services (not served here): location updates. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
