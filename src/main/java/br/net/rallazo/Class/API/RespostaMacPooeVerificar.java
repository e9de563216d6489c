/*
 * Holds the nested "resposta" object of MacPooeVerificar as four strings: id, chave, valor and
 * descricao, a key-value record with a description. Even id is a String, so Gson accepts it
 * whether the reply sends a number or text.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RespostaMacPooeVerificar {
    @SerializedName("id")
    private String id;
    @SerializedName("chave")
    private String chave;
    @SerializedName("valor")
    private String valor;
    @SerializedName("descricao")
    private String descricao;

    public String getChave() {
        return chave;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getId() {
        return id;
    }

    public String getValor() {
        return valor;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * The labels are joined with no separators. For example, id "1" and chave "x" print as "id
     * 1chave x".
     */
    @Override
    public String toString() {
        return "id " + id +
                "chave " + chave +
                "valor " + valor +
                "descricao " + descricao ;
    }
}
