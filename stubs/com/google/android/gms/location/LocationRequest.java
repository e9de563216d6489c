/*
 * Stand-in for com.google.android.gms.location.LocationRequest (play-services-location, left out of
 * the build because the device's location service is not here). Only what the app calls: the
 * constructor, create(), setInterval, setFastestInterval, setPriority and PRIORITY_HIGH_ACCURACY.
 * The values are only kept: fixes come from LocationServices.setCurrentLocation.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
