/*
 * Carries the block, floor, unit and condominium identifiers of one address as read from JSON,
 * with each field bound to a capitalized JSON key through @SerializedName. EnderecoContrato reads
 * nomeCondominio to decide whether a condominium exists. When no adapter number or integrated code
 * is present, it prints the tipo, bloco, andar, casa and apto values in that order and skips any
 * that are null.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Classe representa os dados do condominio do connect master.
 */
@Keep
public class CondominioCM {
    /**
     * idBloco is the only numeric field; the condominium identifier below is kept as a String, so
     * the two ids cannot be compared directly.
     */
    @SerializedName("IDBlocoCM")
    private Long idBloco;
    @SerializedName("NomeBloco")
    private String nomeBloco;
    @SerializedName("Andar")
    private String andar;
    @SerializedName("NumeroCasa")
    private String numeroCasa;
    @SerializedName("Apto")
    private String apto;
    @SerializedName("IDCondominioCM")
    private String idCondominioCM;
    /**
     * A non-null nomeCondominio alone is enough for EnderecoContrato.temCondominio to report a
     * condominium.
     */
    @SerializedName("NomeCondominio")
    private String nomeCondominio;
    @SerializedName("TipoCondominio")
    private String tipoCondominio;

    public String getAndar() {
        return andar;
    }

    public String getApto() {
        return apto;
    }

    public Long getIdBloco() {
        return idBloco;
    }

    public String getIdCondominioCM() {
        return idCondominioCM;
    }

    public String getNomeBloco() {
        return nomeBloco;
    }

    public String getNomeCondominio() {
        return nomeCondominio;
    }

    public String getNumeroCasa() {
        return numeroCasa;
    }

    public String getTipoCondominio() {
        return tipoCondominio;
    }

    public void setAndar(String andar) {
        this.andar = andar;
    }

    public void setApto(String apto) {
        this.apto = apto;
    }

    public void setIdBloco(Long idBloco) {
        this.idBloco = idBloco;
    }

    public void setIdCondominioCM(String idCondominioCM) {
        this.idCondominioCM = idCondominioCM;
    }

    public void setNomeBloco(String nomeBloco) {
        this.nomeBloco = nomeBloco;
    }

    public void setNomeCondominio(String nomeCondominio) {
        this.nomeCondominio = nomeCondominio;
    }

    public void setNumeroCasa(String numeroCasa) {
        this.numeroCasa = numeroCasa;
    }

    public void setTipoCondominio(String tipoCondominio) {
        this.tipoCondominio = tipoCondominio;
    }

}
