/*
 * Carries the activation details of one atendimento under the JSON keys named in @SerializedName:
 * equipment model and serial, collected signal, chosen box exit, component and port ids, seal,
 * MAC, coordinates, interface and Wi-Fi fields. AtivarPlano holds one instance, and
 * AtivarPlanoCursor stores it as a single String through DadosAtivacaoConverter. Both constructors
 * create an empty ModeloEquipamento, so getModeloEquipamento returns non-null unless null is
 * passed to its setter. setMaconu normalizes its input; every other setter stores its argument
 * unchanged.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import br.net.rallazo.Class.Fechamento.ModeloEquipamento;

import com.google.gson.annotations.SerializedName;

@Keep
public class DadosAtivacao {

    /**
     * idFechamento and idLocationCM are Long while the other id fields are String, so Gson reads
     * these two keys as numbers.
     */
    @SerializedName("IDFechamento")
    private Long idFechamento;

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    @SerializedName("ModeloEquipamento")
    private ModeloEquipamento modeloEquipamento;

    @SerializedName("SerialEquipamento")
    private String serialEquipamento;

    @SerializedName("SinalColetado")
    private String sinalColetado;

    @SerializedName("IDSaidaCaixaEscolhida")
    private String idSaidaCaixaEscolhida;

    @SerializedName("SaidaCaixaEscolhida")
    private String saidaCaixaEscolhida;

    @SerializedName("IDComponenteCM")
    private String idComponenteCM;

    @SerializedName("IDPortaComponenteCM")
    private String idPortaComponenteCM;

    @SerializedName("DescricaoCaixaEscolhida")
    private String descricaoCaixaEscolhida;

    @SerializedName("JustificativaAlteracao")
    private String justificativaAlteracao;

    @SerializedName("Lacre")
    private String lacre;

    /**
     * Gson fills this field directly instead of calling setMaconu, so a value read from JSON keeps
     * any colons or hyphens it arrived with.
     */
    @SerializedName("MACONU")
    private String  maconu;

    /**
     * Coordinates are kept as text; nothing in this class parses them or checks their range.
     */
    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("IDInterface")
    private String IDInterface;

    @SerializedName("WifiUsuario")
    private String wifiUsuario;

    @SerializedName("WifiSenha")
    private String wifiSenha;

    @SerializedName("IDLocationCM")
    private Long idLocationCM;

    /**
     * Gson uses this no-argument constructor when reading JSON, so input without a
     * ModeloEquipamento key leaves this empty default in place.
     */
    public DadosAtivacao() {

        this.modeloEquipamento = new ModeloEquipamento();

    }

    /**
     * Only codAtendimento is filled; idFechamento and every other field except the model stay null
     * until set.
     */
    public DadosAtivacao(Long idAtendimento) {
        this.codAtendimento = idAtendimento;
        this.modeloEquipamento = new ModeloEquipamento();
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public String getDescricaoCaixaEscolhida() {
        return descricaoCaixaEscolhida;
    }

    public String getIDInterface() {
        return IDInterface;
    }

    public String getIdComponenteCM() {
        return idComponenteCM;
    }

    public Long getIdFechamento() {
        return idFechamento;
    }

    public Long getIdLocationCM() {
        return idLocationCM;
    }

    public String getIdPortaComponenteCM() {
        return idPortaComponenteCM;
    }

    public String getIdSaidaCaixaEscolhida() {
        return idSaidaCaixaEscolhida;
    }

    public String getJustificativaAlteracao() {
        return justificativaAlteracao;
    }

    public String getLacre() {
        return lacre;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaconu() {
        return maconu;
    }

    public ModeloEquipamento getModeloEquipamento() {
        return modeloEquipamento;
    }

    public String getSaidaCaixaEscolhida() {
        return saidaCaixaEscolhida;
    }

    public String getSerialEquipamento() {
        return serialEquipamento;
    }

    public String getSinalColetado() {
        return sinalColetado;
    }

    public String getWifiSenha() {
        return wifiSenha;
    }

    public String getWifiUsuario() {
        return wifiUsuario;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public void setDescricaoCaixaEscolhida(String descricaoCaixaEscolhida) {
        this.descricaoCaixaEscolhida = descricaoCaixaEscolhida;
    }

    public void setIDInterface(String IDInterface) {
        this.IDInterface = IDInterface;
    }

    public void setIdComponenteCM(String idComponenteCM) {
        this.idComponenteCM = idComponenteCM;
    }

    public void setIdFechamento(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public void setIdLocationCM(Long idLocationCM) {
        this.idLocationCM = idLocationCM;
    }

    public void setIdPortaComponenteCM(String idPortaComponenteCM) {
        this.idPortaComponenteCM = idPortaComponenteCM;
    }

    public void setIdSaidaCaixaEscolhida(String idSaidaCaixaEscolhida) {
        this.idSaidaCaixaEscolhida = idSaidaCaixaEscolhida;
    }

    public void setJustificativaAlteracao(String justificativaAlteracao) {
        this.justificativaAlteracao = justificativaAlteracao;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaconu(String maconu) {
        // Removes every colon and hyphen, so "AA:BB-CC" becomes "AABBCC". replaceAll takes regular
        // expressions, but both characters match literally here. A null argument throws
        // NullPointerException because replaceAll is called on it.
        this.maconu = maconu.replaceAll(":","").replaceAll("-","");
    }

    public void setModeloEquipamento(ModeloEquipamento modeloEquipamento) {
        this.modeloEquipamento = modeloEquipamento;
    }

    public void setSaidaCaixaEscolhida(String saidaCaixaEscolhida) {
        this.saidaCaixaEscolhida = saidaCaixaEscolhida;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    public void setSinalColetado(String sinalColetado) {
        this.sinalColetado = sinalColetado;
    }

    public void setWifiSenha(String wifiSenha) {
        this.wifiSenha = wifiSenha;
    }

    public void setWifiUsuario(String wifiUsuario) {
        this.wifiUsuario = wifiUsuario;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints codAtendimento, sinalColetado, idFechamento and the box, justification, seal, MAC
        // and coordinate fields. The model, serial, component and port ids, interface, location
        // and Wi-Fi fields are not included.
        return "DadosAtivacao{" +
                "codAtendimento=" + codAtendimento +
                ", sinalColetado='" + sinalColetado + '\'' +
                ", idFechamento=" + idFechamento +
                ", idSaidaCaixaEscolhida=" + idSaidaCaixaEscolhida +
                ", saidaCaixaEscolhida='" + saidaCaixaEscolhida + '\'' +
                ", justificativaAlteracao='" + justificativaAlteracao + '\'' +
                ", lacre='" + lacre + '\'' +
                ", maconu='" + maconu + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
