/*
 * Gives access to the active network and the Wi-Fi connection details, returning null instead of
 * failing when the system service is missing.
 */
package br.net.rallazo.Util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

public class NetworkStateProvider {

    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    public NetworkStateProvider(Context context) {
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, for example on a device without Wi-Fi, so both getters
        // check for it.
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    @Nullable
    public NetworkInfo getNetworkInfo() {
        if (this.connectivityManager == null) return null;
        // Also null when no network is active.
        return this.connectivityManager.getActiveNetworkInfo();
    }

    @Nullable
    public WifiInfo getWifiInfo() {
        if (this.wifiManager == null) return null;
        return this.wifiManager.getConnectionInfo();
    }

}
