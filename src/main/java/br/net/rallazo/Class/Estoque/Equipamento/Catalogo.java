/*
 * Holds one catalog entry that Gson reads from JSON, with the SerializedName annotations mapping
 * the keys to the fields, and shows the entry as product id plus description. The Keep annotation
 * keeps the class and its members through code shrinking, so reflection can still find them.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Catalogo {

    @SerializedName("Descricao")
    private String descricao;
    @SerializedName("IDItemCatalogo")
    private Long idItemCatalogo;
    @SerializedName("IDProduto")
    private Long idProduto;
    /**
     * The cost arrives and stays as text; nothing here parses it as a number.
     */
    @SerializedName("ValorCusto")
    private String valorCusto;

    public Catalogo() {

    }

    public String getDescricao() {
        return descricao;
    }

    public Long getIdItemCatalogo() {
        return idItemCatalogo;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public String getValorCusto() {
        return valorCusto;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setIdItemCatalogo(Long idItemCatalogo) {
        this.idItemCatalogo = idItemCatalogo;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public void setValorCusto(String valorCusto) {
        this.valorCusto = valorCusto;
    }

    @Override
    public String toString() {
        // For idProduto 42 and descricao "ONU" this gives "42 - ONU"; a null field prints as the
        // word null.
        return String.format("%s - %s", this.idProduto, this.descricao);
    }
}
