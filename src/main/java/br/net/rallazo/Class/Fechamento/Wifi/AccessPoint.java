/*
 * Holds one wireless access point as read through Gson from the keys Codigo, ESSID,
 * NumeroDeClientes and Interface, plus a selected flag that has no serialized name and starts
 * false.
 */
package br.net.rallazo.Class.Fechamento.Wifi;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AccessPoint {
    @SerializedName("Codigo")
    private Long codigo;
    @SerializedName("ESSID")
    private String essid;
    @SerializedName("NumeroDeClientes")
    private Integer numeroDeClientes;
    @SerializedName("Interface")
    private String interfaceName;
    private Boolean selected = false;

    public Long getCodigo() {
        return codigo;
    }

    /**
     * Reads the same field as getCodigo, so both return the same value.
     */
    public Long getId() {
        return codigo;
    }

    public String getEssid() {
        return essid;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public Integer getNumeroDeClientes() {
        return numeroDeClientes;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    @NonNull
    public String toString() {
        // Both interfaceName and essid must be non-null, because trim is called on each; for
        // example ' wlan0 ' and 'Casa ' give 'wlan0 - Casa'.
        return String.format("%s - %s", interfaceName.trim(), essid.trim());
    }
}
