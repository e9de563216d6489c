package br.net.rallazo.Class.Atendimento.Historico;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Visit history of a contract. A non-null error means the request failed.
 */
@Keep
public class Historicos {
    @SerializedName("Historicos")
    private List<HistoricoAtendimento> historicos;
    @SerializedName("error")
    private String error;

    public List<HistoricoAtendimento> getHistoricos() {
        return historicos;
    }

    public String getError() {
        return error;
    }
}
