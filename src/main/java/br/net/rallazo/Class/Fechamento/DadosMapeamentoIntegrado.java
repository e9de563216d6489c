/*
 * Holds one integrated mapping record: codigoCaixa, descricaoCaixa, codigoPorta, descricaoPorta,
 * numeroPorta and endereco strings, plus a Long code. Gson fills it from JSON using the
 * SerializedName keys, and ObjectBox stores it as an entity. DadosMapeamentoIntegradoCursor writes
 * the six strings and stores the id it gets back through setCodMapeamentoIntegrado.
 */
package br.net.rallazo.Class.Fechamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Keep
@Entity
public class DadosMapeamentoIntegrado {

    /**
     * Read from the JSON key CodMapeamento. The cursor uses this field as its put key, so null or
     * 0 makes a put insert a new record and receive a new id.
     */
    @SerializedName(value = "CodMapeamento")
    private Long codMapeamentoIntegrado;

    @SerializedName(value = "CodigoCaixa")
    private String codigoCaixa;

    @SerializedName(value = "CodigoPorta")
    private String codigoPorta;

    @SerializedName(value = "DescricaoCaixa")
    private String descricaoCaixa;

    @SerializedName(value = "DescricaoPorta")
    private String descricaoPorta;

    @SerializedName(value = "NumeroPorta")
    private String numeroPorta;

    @SerializedName(value = "Endereco")
    private String endereco;

    /**
     * Leaves every field null; Gson can use this constructor when deserializing.
     */
    public DadosMapeamentoIntegrado() {

    }

    public DadosMapeamentoIntegrado(Long id) {
        this.codMapeamentoIntegrado = id;
    }

    public Long getCodMapeamentoIntegrado() {
        return codMapeamentoIntegrado;
    }

    public String getCodigoCaixa() {
        return codigoCaixa;
    }

    public String getCodigoPorta() {
        return codigoPorta;
    }

    public String getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public String getDescricaoPorta() {
        return descricaoPorta;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getNumeroPorta() {
        return numeroPorta;
    }

    public void setCodMapeamentoIntegrado(Long codMapeamentoIntegrado) {
        this.codMapeamentoIntegrado = codMapeamentoIntegrado;
    }

    public void setCodigoCaixa(String codigoCaixa) {
        this.codigoCaixa = codigoCaixa;
    }

    public void setCodigoPorta(String codigoPorta) {
        this.codigoPorta = codigoPorta;
    }

    public void setDescricaoCaixa(String descricaoCaixa) {
        this.descricaoCaixa = descricaoCaixa;
    }

    public void setDescricaoPorta(String descricaoPorta) {
        this.descricaoPorta = descricaoPorta;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setNumeroPorta(String numeroPorta) {
        this.numeroPorta = numeroPorta;
    }

    /**
     * Lists the fields in a different order than they are declared, with codigoPorta after
     * descricaoCaixa; null fields print as null.
     */
    @Override
    public String toString() {
        return "DadosMapeamentoIntegrado{" +
                "codMapeamentoIntegrado=" + codMapeamentoIntegrado +
                ", codigoCaixa='" + codigoCaixa + '\'' +
                ", descricaoCaixa='" + descricaoCaixa + '\'' +
                ", codigoPorta='" + codigoPorta + '\'' +
                ", descricaoPorta='" + descricaoPorta + '\'' +
                ", numeroPorta='" + numeroPorta + '\'' +
                ", endereco='" + endereco + '\'' +
                '}';
    }
}
