package com.google.android.gms.location;

/** Stand-in for the device's Google Play services (not served here): how often to update. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    int priority;
    long interval;
    long fastestInterval;

    public static LocationRequest create() {
        // Priority and interval start at 0, unlike the library's defaults of balanced-power
        // priority and a one-hour interval.
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
