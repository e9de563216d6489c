/*
 * Gson fills the list from the reply key Repetidoras, and the getter gives null when that key is
 * absent.
 */
package br.net.rallazo.Class.Fechamento.Wifi;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the radio repeaters.
 */
@Keep
public class ListaRepetidoras {
    @SerializedName("Repetidoras")
    private List<Repetidora> repetidoras;

    public List<Repetidora> getRepetidoras() {
        return repetidoras;
    }
}
