package br.net.rallazo.task.teste;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.tecnico.megabit.R;

import java.net.InetAddress;

/**
 * Local part of the connectivity test: Wi-Fi state, network name and signal level (0 to 4), then
 * whether the router (the DHCP gateway) answers. Results go to the activity through its post
 * methods; status 1 means ok and 2 not. With the router reached, the activity goes on with
 * checkInternet. Wi-Fi off or an unreachable router end the test (the activity resets itself).
 */
public class ConnectionTestTask extends AsyncTask<Void, Void, Integer> {

    private static final int TIMEOUT_ROTEADOR = 5000;

    private final ConnectivityTestActivity activity;

    public ConnectionTestTask(ConnectivityTestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        final WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || !wifi.isWifiEnabled()) {
            activity.postWifiStatus(2);
            return null;
        }
        activity.postWifiStatus(1);

        final WifiInfo info = wifi.getConnectionInfo();
        activity.postNetworkName(info != null && info.getSSID() != null ? info.getSSID() : WifiManager.UNKNOWN_SSID);
        activity.postSignalStrength(info != null ? WifiManager.calculateSignalLevel(info.getRssi(), 5) : 0);

        activity.postProgress(activity.getString(R.string.testando_conex_o_com_o_roteador), 1);
        final DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) return 2;
        // DhcpInfo keeps the IPv4 address in little-endian order.
        final int g = dhcp.gateway;
        final byte[] endereco = {(byte) g, (byte) (g >> 8), (byte) (g >> 16), (byte) (g >>> 24)};
        try {
            return InetAddress.getByAddress(endereco).isReachable(TIMEOUT_ROTEADOR) ? 1 : 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    protected void onPostExecute(Integer roteador) {
        if (roteador == null) return;
        activity.updateRouterConnection(roteador);
        if (roteador == 1) {
            activity.checkInternet();
        }
    }
}
