/*
 * Stand-in for com.google.android.gms.location.LocationCallback (play-services-location, left out
 * of the build). Receives the fixes registered through FusedLocationProviderClient.requestLocationUpdates.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
