/*
 * Combines a proxy string, the active NetworkInfo, the WifiInfo and the per-interface addresses
 * into one NetworkStatus snapshot. The constructor takes the first snapshot, so getReport has a
 * value right after construction. refresh replaces the snapshot with a new one. All providers are
 * built from the application context.
 */
package br.net.rallazo.Util.network;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import br.net.rallazo.Util.model.NetworkInterfaceInfo;
import br.net.rallazo.Util.model.NetworkStatus;

import java.util.List;

public class NetworkReporter {

    private NetworkStatus report;
    private final ProxyProvider proxyProvider;
    private final NetworkStateProvider connectivityProvider;
    private final IpAddressCollector interfaceCollector;

    public NetworkReporter(Context context) {
        // Using the application context keeps the providers from holding on to an Activity.
        final Context safeContext = context.getApplicationContext();
        this.proxyProvider = new ProxyProvider(safeContext);
        this.connectivityProvider = new NetworkStateProvider(safeContext);
        this.interfaceCollector = new IpAddressCollector();
        refresh();
    }

    public NetworkStatus getReport() {
        return this.report;
    }

    public void refresh() {
        final String proxy = this.proxyProvider.getProxy();
        final WifiInfo wifiInfo = this.connectivityProvider.getWifiInfo();
        final NetworkInfo networkInfo = this.connectivityProvider.getNetworkInfo();
        final List<NetworkInterfaceInfo> interfaceInfos = this.interfaceCollector.collectInterfaceInfos();
        // A new object is made on each refresh, so references taken earlier keep the old values.
        this.report = new NetworkStatus(networkInfo, wifiInfo, proxy, interfaceInfos);
    }

}
