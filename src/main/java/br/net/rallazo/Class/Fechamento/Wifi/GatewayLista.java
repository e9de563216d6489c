package br.net.rallazo.Class.Fechamento.Wifi;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the gateways of a repeater.
 */
@Keep
public class GatewayLista {
    @SerializedName("Gateways")
    private List<Gateway> gateways;

    public List<Gateway> getGateways() {
        return gateways;
    }
}
