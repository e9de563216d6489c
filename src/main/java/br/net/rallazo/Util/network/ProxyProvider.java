/*
 * Reports the current proxy as "host:port", or null when none is found or the lookup fails. The
 * source of the values depends on the Android API level.
 */
package br.net.rallazo.Util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.net.ProxyInfo;
import android.os.Build;

public class ProxyProvider {

    private final Context context;
    private final ConnectivityManager connectivityManager;

    public ProxyProvider(Context context) {
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public String getProxy() {
        String host = null;
        String port = null;
        try {
            // From API 23 the system default proxy comes from ConnectivityManager.
            if (Build.VERSION.SDK_INT >= 23) {
                if (connectivityManager == null) return null;
                final ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
                if (proxyInfo == null) return null;
                host = proxyInfo.getHost();
                port = String.valueOf(proxyInfo.getPort());
            } else if (Build.VERSION.SDK_INT >= 14) {
                host = System.getProperty("http.proxyHost");
                port = System.getProperty("http.proxyPort");
            } else {
                // Below API 14 the deprecated Proxy static getters are used.
                host = Proxy.getHost(context);
                port = String.valueOf(Proxy.getPort(context));
            }
        } catch (Exception e) {
            host = null;
            port = null;
        }
        return host != null ? host + ":" + port : null;
    }

}
