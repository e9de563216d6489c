/*
 * Stand-in for com.google.android.gms.location.LocationServices (play-services-location, left out
 * of the build because the device's fused location service is not here). Besides
 * getFusedLocationProviderClient, it holds the device position that the start command or a test
 * feeds in: setCurrentLocation(Location) makes it the last known location and delivers it to every
 * callback registered for updates; until then there is no fix (getLastLocation gives null and no
 * update arrives). setCurrentLocation(null) goes back to no fix.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

public class LocationServices {

    private static volatile Location currentLocation;

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static void setCurrentLocation(Location location) {
        currentLocation = location;
        if (location != null) FusedLocationProviderClient.deliverToAll(location);
    }

    public static Location getCurrentLocation() {
        return currentLocation;
    }
}
