/*
 * Holds a contract's service address and condominium details as mapped from JSON, and builds
 * display strings from them. temCondominio and condominioCompleto take an optional CondominioCM
 * and combine it with the adapter and integrated values on this object. They pick one source by a
 * fixed priority: adapter value first, then integrated value, then the CondominioCM data.
 * enderecoCompleto and enderecoMap format the street part; the first adds neighbourhood,
 * complement and reference, and the second is a shorter single line.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Classe representa os dados do endereço e condomínio referente ao atendimento.
 */
@Keep
public class EnderecoContrato {
    @SerializedName("TipoLogradouro")
    private String tipoLogradouro;
    @SerializedName("Endereco")
    private String endereco;
    @SerializedName("Numero")
    private String numero;
    @SerializedName("Complemento")
    private String complemento;
    @SerializedName("Referencia")
    private String referencia;
    /**
     * Primitive boolean read from "IsCondominio". temCondominio does not consult it, so a true
     * flag with no condominium name anywhere still produces no condominium text.
     */
    @SerializedName("IsCondominio")
    private boolean condominio;
    @SerializedName("Bairro")
    private String bairro;
    @SerializedName("IDCidade")
    private Long idCidade;
    @SerializedName("Cidade")
    private String cidade;
    @SerializedName("Estado")
    private String estado;
    @SerializedName("CEP")
    private String cep;
    @SerializedName("TipoEndereco")
    private String tipoEndereco;
    @SerializedName("CentroDeCusto")
    private String centroDeCusto;
    /**
     * Coordinates are kept as text, so any numeric use needs parsing first.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    /**
     * The integrated and adapter names and numbers below are the first two sources checked by
     * condominioCompleto and temCondominio, with the adapter pair taking precedence.
     */
    @SerializedName("NomeCondominioIntegrado")
    private String nomeCondominioIntegrado;
    @SerializedName("CodigoCondominioIntegrado")
    private String codigoCondominioIntegrado;
    @SerializedName("NomeCondominioAdapter")
    private String nomeCondominioAdapter;
    @SerializedName("NumeroCondominioAdapter")
    private String numeroCondominioAdapter;

    /**
     * Returns an empty string unless temCondominio finds a name. Otherwise each part starts with a
     * newline, so the result can be appended directly after an address line.
     */
    public String condominioCompleto(CondominioCM dadosCondominioCM) {
        String res = "";

        if (temCondominio(dadosCondominioCM)) {
            // Name priority is nomeCondominioAdapter, then nomeCondominioIntegrado, then the
            // CondominioCM name; the CondominioCM is null-checked before it is read.
            res += String.format("\nNome Condominio:%s",
                    Objects.nonNull(nomeCondominioAdapter) ?
                            nomeCondominioAdapter :
                            Objects.nonNull(this.nomeCondominioIntegrado) ?
                                    this.nomeCondominioIntegrado : Objects.nonNull(dadosCondominioCM) && Objects.nonNull(dadosCondominioCM.getNomeCondominio()) ? dadosCondominioCM.getNomeCondominio() : "");
            // Only one numbering source is printed: the adapter number, else the integrated code,
            // else the CondominioCM detail lines. Example: with the adapter values null,
            // nomeCondominioIntegrado "A", no integrated code, and a CondominioCM with tipo "X",
            // apto "12" and the other parts null, the result is "\nNome Condominio:A\nTipo
            // condominio:X\nApto:12".
            if (Objects.nonNull(numeroCondominioAdapter)) {
                res += String.format("\nNumero condominio:%s", numeroCondominioAdapter);
            } else if (Objects.nonNull(this.codigoCondominioIntegrado)) {
                res += String.format("\nNumero condominio:%s", this.codigoCondominioIntegrado);
            } else if (Objects.nonNull(dadosCondominioCM)) {
                if (Objects.nonNull(dadosCondominioCM.getTipoCondominio())) {
                    res += String.format("\nTipo condominio:%s", dadosCondominioCM.getTipoCondominio());
                }
                if (Objects.nonNull(dadosCondominioCM.getNomeBloco())) {
                    res += String.format("\nNome bloco:%s", dadosCondominioCM.getNomeBloco());
                }
                if (Objects.nonNull(dadosCondominioCM.getAndar())) {
                    res += String.format("\nAndar:%s", dadosCondominioCM.getAndar());
                }
                if (Objects.nonNull(dadosCondominioCM.getNumeroCasa())) {
                    res += String.format("\nNumero casa:%s", dadosCondominioCM.getNumeroCasa());
                }
                if (Objects.nonNull(dadosCondominioCM.getApto())) {
                    res += String.format("\nApto:%s", dadosCondominioCM.getApto());
                }
            }
        }

        return res;
    }

    /**
     * A null complemento or referencia becomes empty text, but the other fields go through %s
     * unchanged, so a missing bairro prints as the word null.
     */
    public String enderecoCompleto() {
        return "" +
                String.format(
                        "%s %s, %s - Bairro: %s, Cidade: %s - %s\nComplemento: %s\nReferencia: %s",
                        tipoLogradouro,
                        endereco,
                        numero,
                        bairro,
                        cidade,
                        estado,
                        Objects.nonNull(complemento) ? complemento : "",
                        Objects.nonNull(referencia) ? referencia : ""
                );
    }

    /**
     * Shorter line without bairro, complemento or referencia, where numero is followed by cidade
     * after a single space; a null field prints as null.
     */
    public String enderecoMap() {
        return String.format("%s %s, %s %s - %s", tipoLogradouro, endereco, numero, cidade, estado);
    }


    public String getBairro() {
        return bairro;
    }

    public String getCentroDeCusto() {
        return centroDeCusto;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public String getCodigoCondominioIntegrado() {
        return codigoCondominioIntegrado;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getEstado() {
        return estado;
    }

    public Long getIdCidade() {
        return idCidade;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNomeCondominioAdapter() {
        return nomeCondominioAdapter;
    }

    public String getNomeCondominioIntegrado() {
        return nomeCondominioIntegrado;
    }

    public String getNumero() {
        return numero;
    }

    public String getNumeroCondominioAdapter() {
        return numeroCondominioAdapter;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getTipoEndereco() {
        return tipoEndereco;
    }

    public String getTipoLogradouro() {
        return tipoLogradouro;
    }

    public boolean isCondominio() {
        return condominio;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCentroDeCusto(String centroDeCusto) {
        this.centroDeCusto = centroDeCusto;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setCodigoCondominioIntegrado(String codigoCondominioIntegrado) {
        this.codigoCondominioIntegrado = codigoCondominioIntegrado;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setCondominio(boolean condominio) {
        this.condominio = condominio;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setIdCidade(Long idCidade) {
        this.idCidade = idCidade;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNomeCondominioAdapter(String nomeCondominioAdapter) {
        this.nomeCondominioAdapter = nomeCondominioAdapter;
    }

    public void setNomeCondominioIntegrado(String nomeCondominioIntegrado) {
        this.nomeCondominioIntegrado = nomeCondominioIntegrado;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setNumeroCondominioAdapter(String numeroCondominioAdapter) {
        this.numeroCondominioAdapter = numeroCondominioAdapter;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTipoEndereco(String tipoEndereco) {
        this.tipoEndereco = tipoEndereco;
    }

    public void setTipoLogradouro(String tipoLogradouro) {
        this.tipoLogradouro = tipoLogradouro;
    }

    /**
     * True when any of three names is non-null: nomeCondominioIntegrado, the CondominioCM name
     * (checked only if the argument itself is non-null), or nomeCondominioAdapter. A null argument
     * is accepted.
     */
    public boolean temCondominio(CondominioCM dadosCondominioCM) {
        boolean res;

        res = Objects.nonNull(nomeCondominioIntegrado) || (Objects.nonNull(dadosCondominioCM) && Objects.nonNull(dadosCondominioCM.getNomeCondominio())) || Objects.nonNull(nomeCondominioAdapter);

        return res;
    }
}
