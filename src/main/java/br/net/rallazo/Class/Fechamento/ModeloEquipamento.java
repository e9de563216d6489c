package br.net.rallazo.Class.Fechamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Model of the equipment installed and the id of its supplier. Stored as JSON text by
 * ModeloEquipamentoConverter.
 */
@Keep
public class ModeloEquipamento {
    @SerializedName("IdFornecedor")
    private Long idFornecedor;
    @SerializedName("Modelo")
    private String modelo;

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public String getModelo() {
        return modelo;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    @Override
    public String toString() {
        return "ModeloEquipamento{" +
                "idFornecedor=" + idFornecedor +
                ", modelo='" + modelo + '\'' +
                '}';
    }
}
