/*
 * Receives the result of an import call as two strings, "sucesso" and "error". They are keyed in
 * lowercase, unlike the capitalised "Sucesso"/"Error" of ProvisionamentoResponse, and whichever
 * key is absent stays null.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MacPppoeImportar {
    @SerializedName("sucesso")
    private String sucesso;
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    public String getSucesso() {
        return sucesso;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSucesso(String sucesso) {
        this.sucesso = sucesso;
    }

    @Override
    public String toString() {
        return "MacPppoeImportar{" +
                "sucesso='" + sucesso + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
