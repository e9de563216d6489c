package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Atendimento.Servico;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the billable services search. servicos stays an empty list when the key is absent.
 */
@Keep
public class BuscaServicosResponse {
    @SerializedName("Servicos")
    private List<Servico> servicos = new ArrayList<>();

    public List<Servico> getServicos() {
        return servicos;
    }
}
