/*
 * Gson fills a gateway from the reply keys Id, Nome and Interfaces; the fields have no setters.
 */
package br.net.rallazo.Class.Fechamento.Wifi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A radio gateway with its interfaces (access points). Spinners show the name.
 */
@Keep
public class Gateway {
    @SerializedName("Id")
    private Long id;
    @SerializedName("Nome")
    private String nome;
    @SerializedName("Interfaces")
    private List<AccessPoint> interfaces;

    public Long getId() {
        return id;
    }

    public List<AccessPoint> getInterfaces() {
        return interfaces;
    }

    /**
     * Returns the same list as getInterfaces.
     */
    public List<AccessPoint> getAccessPoints() {
        return interfaces;
    }

    @NonNull
    @Override
    public String toString() {
        // A missing name shows as "null", so the result is never null.
        return String.valueOf(nome);
    }
}
