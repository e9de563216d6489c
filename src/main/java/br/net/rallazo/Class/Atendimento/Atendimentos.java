/*
 * Holds a list of Atendimento records plus an error message, which Gson maps from the JSON keys
 * "Atendimentos" and "error".
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Atendimentos {
    @SerializedName("Atendimentos")
    private List<Atendimento> atendimentos;
    @SerializedName("error")
    private String error;

    public Atendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }

    /**
     * Starts with an empty list. If Gson builds the object through this constructor and the JSON
     * lacks the Atendimentos key, getAtendimentos returns an empty list rather than null.
     */
    public Atendimentos() {
        this.atendimentos = new ArrayList<>();
    }

    public List<Atendimento> getAtendimentos() {
        return atendimentos;
    }

    public String getError() {
        return error;
    }

    public void setAtendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }

    public void setError(String error) {
        this.error = error;
    }
}
