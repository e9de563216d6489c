package br.net.rallazo.Class.Fechamento.equipamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Equipment moved at closing. A stock item is sent by its code alone; a client device that is not
 * in stock is sent by MAC with its catalog data. Null fields are left out of the JSON.
 */
@Keep
public class EquipamentoFechamento {
    @SerializedName("CodItemEstocavel")
    private Long codProduto;
    @SerializedName("MAC")
    private String mac;
    @SerializedName("ValorCusto")
    private String valorCusto;
    @SerializedName("IDProduto")
    private Long idProduto;
    @SerializedName("IDItemCatalogo")
    private Long idItemCatalogo;

    public EquipamentoFechamento(Long codProduto) {
        this.codProduto = codProduto;
    }

    public EquipamentoFechamento(String mac, String valorCusto, Long idProduto, Long idItemCatalogo) {
        this.mac = mac;
        this.valorCusto = valorCusto;
        this.idProduto = idProduto;
        this.idItemCatalogo = idItemCatalogo;
    }

    public Long getCodProduto() {
        return codProduto;
    }

    public Long getCodigo() {
        return codProduto;
    }

    @Override
    public String toString() {
        return "EquipamentoFechamento{" +
                "codProduto=" + codProduto +
                ", mac='" + mac + '\'' +
                ", valorCusto='" + valorCusto + '\'' +
                ", idProduto=" + idProduto +
                ", idItemCatalogo=" + idItemCatalogo +
                '}';
    }
}
