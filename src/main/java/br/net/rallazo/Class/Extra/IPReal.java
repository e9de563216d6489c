/*
 * Gson fills ip from the reply's ip key; it stays null when that key is absent.
 */
package br.net.rallazo.Class.Extra;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Public IP lookup reply ({"ip": "..."}).
 */
@Keep
public class IPReal {
    @SerializedName("ip")
    private String ip;

    public String getIp() {
        return ip;
    }
}
