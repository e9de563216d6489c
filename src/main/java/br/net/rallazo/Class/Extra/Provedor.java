package br.net.rallazo.Class.Extra;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * IP lookup reply; as names the autonomous system (provider) the IP belongs to.
 */
@Keep
public class Provedor {
    @SerializedName("as")
    private String as;

    public String getAs() {
        return as;
    }
}
