package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Reason for changing the box. tipo tells what follows the choice ("ERRO", "MANUTENCAO" or
 * another value). Spinners show the description.
 */
@Keep
public class Justificativa {
    @SerializedName("Id")
    private long id;
    @SerializedName("Descricao")
    private String descricao;
    @SerializedName("Tipo")
    private String tipo;

    public Justificativa(String descricao, String tipo, long id) {
        this.descricao = descricao;
        this.tipo = tipo;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTipo() {
        return tipo;
    }

    @NonNull
    @Override
    public String toString() {
        return descricao;
    }
}
