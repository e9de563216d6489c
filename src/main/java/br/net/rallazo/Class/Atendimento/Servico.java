package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A billable service offered for a closing type. Stored inside Atendimento as JSON text by
 * ServicoConverter.
 */
@Keep
public class Servico {
    @SerializedName("IDServico")
    private Long idServico;
    @SerializedName("Descricao")
    private String descricao;

    public Long getIdServico() {
        return idServico;
    }

    public String getDescricao() {
        return descricao;
    }

    @NonNull
    @Override
    public String toString() {
        return descricao;
    }
}
