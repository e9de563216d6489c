package br.net.rallazo.Util.model;

import java.util.List;

/**
 * Pairs an interface name with its addresses; the list is stored as given, not copied.
 */
public class NetworkInterfaceInfo {

    private final List<IpAddress> addresses;
    private final String name;

    public NetworkInterfaceInfo(String name, List<IpAddress> addresses) {
        this.name = name;
        this.addresses = addresses;
    }

    public List<IpAddress> getAddresses() {
        return this.addresses;
    }

    public String getName() {
        return this.name;
    }

}
