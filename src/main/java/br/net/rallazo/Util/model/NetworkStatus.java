package br.net.rallazo.Util.model;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * One network snapshot taken by NetworkReporter: active connection, Wi-Fi, proxy ("host:port" or
 * null) and the addresses of every interface.
 */
public class NetworkStatus {

    private final NetworkInfo networkInfo;
    private final WifiInfo wifiInfo;
    private final String proxy;
    private final List<NetworkInterfaceInfo> interfaces;

    public NetworkStatus(NetworkInfo networkInfo, WifiInfo wifiInfo, String proxy, List<NetworkInterfaceInfo> interfaces) {
        this.networkInfo = networkInfo;
        this.wifiInfo = wifiInfo;
        this.proxy = proxy;
        this.interfaces = interfaces;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public List<NetworkInterfaceInfo> getInterfaces() {
        return interfaces;
    }
}
