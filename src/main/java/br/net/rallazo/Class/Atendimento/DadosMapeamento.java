/*
 * Describes where an atendimento is connected: the box (caixa), the output (saida), the port
 * number and the mapping text, plus ids for the integrated location, component and port and an
 * error flag. Gson fills it from JSON keys with mixed casing, such as "CodCaixa" next to
 * "codAtendimento", so keys must match exactly. The six-argument constructor fills only box,
 * output, port and mapping text, and leaves the ids, the flags and codAtendimento at their
 * defaults.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Classe representa os dados do mapeamento dos atendimentos e visitas.
 */
@Keep
public class DadosMapeamento {
    @SerializedName(value = "CodCaixa")
    private String codCaixa;
    @SerializedName(value = "CodSaida")
    private String codSaida;
    /**
     * Unlike the other keys, this one starts in lowercase, and the incoming JSON key must match it
     * exactly, lowercase c included.
     */
    @SerializedName(value = "codAtendimento")
    private Long codAtendimento;
    @SerializedName(value = "DescricaoSaida")
    private String descricaoSaida;
    @SerializedName(value = "Mapeamento")
    private String mapeamento;
    @SerializedName(value = "NumeroPorta")
    private String numeroPorta;
    @SerializedName(value = "DescricaoCaixa")
    private String descricaoCaixa;
    /**
     * Kept as a boxed Boolean so that an absent key stays null; isIntegraConnectMaster turns that
     * null into false.
     */
    @SerializedName(value = "IntegraConnectMaster")
    private Boolean integraConnectMaster;
    @SerializedName(value = "IntegradoraMapeamento")
    private String integradoraMapeamento;
    @SerializedName(value = "IDLocationCM")
    private Long idLocationCM;
    @SerializedName(value = "IDComponenteCM")
    private String idComponenteCM;
    @SerializedName(value = "IDPortaComponenteCM")
    private String idPortaComponenteCM;
    /**
     * Primitive boolean, so it defaults to false when the key is absent; getErro and isErro both
     * read this same value.
     */
    @SerializedName(value = "ErroMapeamento")
    private boolean erro;


    public DadosMapeamento() {
    }

    /**
     * Parameter order differs from field order: port and the two descriptions come first, then the
     * two codes, then the mapping text. All six are Strings, so swapped arguments compile and
     * silently mix the values.
     */
    public DadosMapeamento(String numeroPorta, String descricaoCaixa, String descricaoSaida, String codSaida, String codCaixa, String mapeamento) {
        this.numeroPorta = numeroPorta;
        this.descricaoCaixa = descricaoCaixa;
        this.descricaoSaida = descricaoSaida;
        this.codSaida = codSaida;
        this.codCaixa = codCaixa;
        this.mapeamento = mapeamento;
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public String getCodCaixa() {
        return codCaixa;
    }

    public String getCodSaida() {
        return codSaida;
    }

    public String getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public String getDescricaoSaida() {
        return descricaoSaida;
    }

    public Boolean getErro() {
        return erro;
    }

    public String getIdComponenteCM() {
        return idComponenteCM;
    }

    public Long getIdLocationCM() {
        return idLocationCM;
    }

    public String getIdPortaComponenteCM() {
        return idPortaComponenteCM;
    }

    public String getIntegradoraMapeamento() {
        return integradoraMapeamento;
    }

    public String getMapeamento() {
        return mapeamento;
    }

    public String getNumeroPorta() {
        return numeroPorta;
    }

    public boolean isErro() {
        return erro;
    }

    /**
     * Returns false for a null value, so callers always get a non-null Boolean whatever JSON
     * arrived.
     */
    public Boolean isIntegraConnectMaster() {
        return integraConnectMaster != null ? integraConnectMaster : false;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public void setCodCaixa(String codCaixa) {
        this.codCaixa = codCaixa;
    }

    public void setCodSaida(String codSaida) {
        this.codSaida = codSaida;
    }

    public void setDescricaoCaixa(String descricaoCaixa) {
        this.descricaoCaixa = descricaoCaixa;
    }

    public void setDescricaoSaida(String descricaoSaida) {
        this.descricaoSaida = descricaoSaida;
    }

    /**
     * Passing a Boolean object selects this overload, which unboxes the value into the primitive
     * field, so the argument must be non-null.
     */
    public void setErro(Boolean erro) {
        this.erro = erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public void setIdComponenteCM(String idComponenteCM) {
        this.idComponenteCM = idComponenteCM;
    }

    public void setIdLocationCM(Long idLocationCM) {
        this.idLocationCM = idLocationCM;
    }

    public void setIdPortaComponenteCM(String idPortaComponenteCM) {
        this.idPortaComponenteCM = idPortaComponenteCM;
    }

    public void setIntegraConnectMaster(Boolean integraConnectMaster) {
        this.integraConnectMaster = integraConnectMaster;
    }

    public void setIntegradoraMapeamento(String integradoraMapeamento) {
        this.integradoraMapeamento = integradoraMapeamento;
    }

    public void setMapeamento(String mapeamento) {
        this.mapeamento = mapeamento;
    }

    public void setNumeroPorta(String numeroPorta) {
        this.numeroPorta = numeroPorta;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the six constructor fields are printed; ids, flags and codAtendimento are left out,
        // and a null value appears as the text null inside quotes.
        return "DadosMapeamento{" +
                ", numeroPorta=\"" + numeroPorta + '\"' +
                ", descricaoCaixa=\"" + descricaoCaixa + '\"' +
                ", descricaoSaida=\"" + descricaoSaida + '\"' +
                ", codSaida=\"" + codSaida + '\"' +
                ", codCaixa=\"" + codCaixa + '\"' +
                ", mapeamento=\"" + mapeamento + '\"' +
                '}';
    }
}
