/*
 * Builds a log record made of a protocol number, an ONU MAC, a technician id and an action, with
 * each field bound to a JSON key of the same name. The constructors fill growing subsets:
 * technician only, then protocol, MAC and technician, then the action as well. Any field a
 * constructor does not set stays null.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Classe representa o Log da API.
 */
@Keep
public class LogApi {
    @SerializedName("numeroProtocolo")
    private String numeroProtocolo;
    @SerializedName("macONU")
    private String macONU;
    @SerializedName("idTecnico")
    private String idTecnico;
    @SerializedName("acao")
    private String acao;

    public LogApi() {

    }

    public LogApi(String _idTecnico) {
        idTecnico = _idTecnico;
    }

    public LogApi(String _numeroProtocolo, String _macONU, String _idTecnico) {
        numeroProtocolo = _numeroProtocolo;
        macONU = _macONU;
        idTecnico = _idTecnico;
    }

    /**
     * The action comes first here, although it is declared last among the fields. All four
     * parameters are Strings, so arguments in the wrong order still compile without error.
     */
    public LogApi(String _acao, String _numeroProtocolo, String _macONU, String _idTecnico) {
        acao = _acao;
        numeroProtocolo = _numeroProtocolo;
        macONU = _macONU;
        idTecnico = _idTecnico;
    }

    public String getAcao() {
        return acao;
    }

    public String getIdTecnico() {
        return idTecnico;
    }

    public String getMacONU() {
        return macONU;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public void setIdTecnico(String idTecnico) {
        this.idTecnico = idTecnico;
    }

    public void setMacONU(String macONU) {
        this.macONU = macONU;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

}
