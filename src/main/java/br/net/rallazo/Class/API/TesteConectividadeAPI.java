/*
 * Receives the two URL strings of a connectivity test reply, with field names matching the JSON
 * keys exactly; both stay null if the body lacks them.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TesteConectividadeAPI {

    @SerializedName("current_user_url")
    private String current_user_url;
    @SerializedName("hub_url")
    private String hub_url;

    public String getCurrent_user_url() {
        return current_user_url;
    }

    public String getHub_url() {
        return hub_url;
    }

    public void setCurrent_user_url(String current_user_url) {
        this.current_user_url = current_user_url;
    }

    public void setHub_url(String hub_url) {
        this.hub_url = hub_url;
    }

}
