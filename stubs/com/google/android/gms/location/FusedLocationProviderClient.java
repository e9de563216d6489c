/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location,
 * left out of the build). Only what the app calls: getLastLocation, requestLocationUpdates
 * (LocationRequest, LocationCallback, Looper) and removeLocationUpdates. Fixes come from
 * LocationServices.setCurrentLocation: the last known location is that value, and every
 * registered callback gets each new value on its looper; a callback registered while a value is
 * set gets it at once, as the first update.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FusedLocationProviderClient {

    /** Callbacks of every client, each with the handler of the looper it was registered on. */
    private static final Map<LocationCallback, Handler> CALLBACKS = new ConcurrentHashMap<>();

    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.getCurrentLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        CALLBACKS.put(callback, handler);
        Location location = LocationServices.getCurrentLocation();
        if (location != null) deliver(callback, handler, location);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        CALLBACKS.remove(callback);
        return Tasks.forResult(null);
    }

    static void deliverToAll(Location location) {
        for (Map.Entry<LocationCallback, Handler> entry : CALLBACKS.entrySet()) {
            deliver(entry.getKey(), entry.getValue(), location);
        }
    }

    private static void deliver(LocationCallback callback, Handler handler, Location location) {
        handler.post(() -> {
            // Skipped when the callback was removed after the post.
            if (CALLBACKS.get(callback) == handler) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
    }
}
