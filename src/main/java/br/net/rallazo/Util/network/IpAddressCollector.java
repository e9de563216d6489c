/*
 * Lists every network interface the system reports and turns each usable address into an
 * IpAddress. Loopback, empty and non-IPv4/IPv6 addresses are skipped. An interface is kept only
 * when at least one address survives this filter. Failures or null enumerations yield empty lists,
 * never null.
 */
package br.net.rallazo.Util.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.net.rallazo.Util.model.IpAddress;
import br.net.rallazo.Util.model.NetworkInterfaceInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class IpAddressCollector {

    @NonNull
    public List<NetworkInterfaceInfo> collectInterfaceInfos() {
        List<NetworkInterfaceInfo> interfaceInfos = new ArrayList<>();
        for (NetworkInterface networkInterface : listNetworkInterfaces()) {
            List<IpAddress> ips = new ArrayList<>();
            final String name = networkInterface.getName();
            for (InetAddress address : enumerationToList(networkInterface.getInetAddresses())) {
                final IpAddress ip = toIpAddress(address);
                if (ip != null) ips.add(ip);
            }
            // Interfaces with only loopback addresses, such as lo, end up with no addresses and
            // are dropped here.
            if (!ips.isEmpty()) interfaceInfos.add(new NetworkInterfaceInfo(name, ips));
        }
        return interfaceInfos;
    }

    @Nullable
    private IpAddress toIpAddress(InetAddress address) {
        final String addressString = address.getHostAddress();
        if (address.isLoopbackAddress() || TextUtils.isEmpty(addressString)) return null;
        if (address instanceof Inet6Address) {
            // drop the IPv6 scope id suffix
            final int percentIdx = addressString.indexOf('%');
            final String cleanAddressString = percentIdx >= 0
                    ? addressString.substring(0, percentIdx)
                    : addressString;
            return new IpAddress(6, cleanAddressString);
        } else if (address instanceof Inet4Address) {
            return new IpAddress(4, addressString);
        } else {
            // Any other InetAddress subclass is ignored.
            return null;
        }
    }

    @NonNull
    private List<NetworkInterface> listNetworkInterfaces() {
        try {
            Enumeration<NetworkInterface> interfaceEnum = NetworkInterface.getNetworkInterfaces();
            return enumerationToList(interfaceEnum);
        } catch (SocketException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @NonNull
    private <T> List<T> enumerationToList(@Nullable Enumeration<T> enumeration) {
        // NetworkInterface.getNetworkInterfaces may return null when no interfaces are found, so
        // null is mapped to an empty list.
        if (enumeration == null) return new ArrayList<>();
        return Collections.list(enumeration);
    }

}
