package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the PPPoE MAC import: only the id of the record the MAC is imported for.
 */
@Keep
public class ApiRequestPPPoe {
    @SerializedName("id")
    private Long id;

    public ApiRequestPPPoe(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
