/*
 * Serialized by Gson with the keys CodItemEstocavel and Quantidade. Both values are fixed by the
 * constructor, since there are no setters.
 */
package br.net.rallazo.Class.Fechamento.equipamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Material consumed at closing: the stock item code and the quantity used.
 */
@Keep
public class MaterialFechamento {
    @SerializedName("CodItemEstocavel")
    private Long codMaterial;
    /**
     * A Double, so fractional quantities such as 2.5 can be sent, and null is allowed.
     */
    @SerializedName("Quantidade")
    private Double quantidade;

    public MaterialFechamento(Long codMaterial, Double quantidade) {
        this.codMaterial = codMaterial;
        this.quantidade = quantidade;
    }

    public Long getCodMaterial() {
        return codMaterial;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    /**
     * Same value as getQuantidade.
     */
    public Double getQuantidadeMaterial() {
        return quantidade;
    }

    @Override
    public String toString() {
        return "MaterialFechamento{" +
                "codMaterial=" + codMaterial +
                ", quantidade=" + quantidade +
                '}';
    }
}
