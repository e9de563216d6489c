/*
 * Gson fills the repeater from the keys Id and Nome; there are no setters.
 */
package br.net.rallazo.Class.Fechamento.Wifi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A radio repeater. Spinners show the name.
 */
@Keep
public class Repetidora {
    @SerializedName("Id")
    private Long id;
    @SerializedName("Nome")
    private String nome;

    public Long getId() {
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        // A missing name shows as "null", never null itself.
        return String.valueOf(nome);
    }
}
