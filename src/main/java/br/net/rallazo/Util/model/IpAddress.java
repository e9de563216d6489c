/*
 * Immutable value holding an address string and its IP version, which IpAddressCollector sets to 4
 * or 6.
 */
package br.net.rallazo.Util.model;

public class IpAddress {

    private final String address;
    private final int version;

    public IpAddress(int version, String address) {
        this.version = version;
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public int getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        return "IpAddress{version=" + this.version + ", address='" + this.address + "'}";
    }

}
