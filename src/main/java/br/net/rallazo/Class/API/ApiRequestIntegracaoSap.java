/*
 * Builds the JSON body for the SAP integration calls, with Gson writing each field under its
 * @SerializedName key. The Login-based constructors copy the user, password, technician code (as
 * IdTecnico) and SAP deposit from the logged-in technician. The three-argument form also fixes the
 * branch and SAP technology ids. MAC, IdContrato and IdCliente are set only through the setters
 * afterwards, and unset fields stay null, which Gson omits by default.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiRequestIntegracaoSap {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("MAC")
    private String mac;
    /**
     * The key here is "IdContrato", cased differently from ApiRequest's "IDContrato". Gson matches
     * names exactly, so the two are not interchangeable.
     */
    @SerializedName("IdContrato")
    private Long idContrato;
    @SerializedName("IdTecnico")
    private Long idTecnico;
    @SerializedName("DepositoSAP")
    private String depositoSAP;
    @SerializedName("IdCliente")
    private Long idCliente;
    @SerializedName("IdFilial")
    private Long idFilial;
    @SerializedName("IdTecnologiaSAP")
    private Long idTecnologiaSAP;

    public ApiRequestIntegracaoSap() {
    }

    /**
     * login must be non-null, because its getters are called directly.
     */
    public ApiRequestIntegracaoSap(Login login){
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idTecnico = login.getCodTecnico();
        this.depositoSAP =login.getDepositoSAP();
    }

    /**
     * Either id may be null, in which case, under Gson's defaults, its key is absent from the body
     * like any other unset field.
     */
    public ApiRequestIntegracaoSap(Login login, Long idFilial, Long idTecnologiaSAP) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idTecnico = login.getCodTecnico();
        this.depositoSAP =login.getDepositoSAP();
        this.idFilial = idFilial;
        this.idTecnologiaSAP = idTecnologiaSAP;
    }

    public String getDepositoSAP() {
        return depositoSAP;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public Long getIdContrato() {
        return idContrato;
    }

    public Long getIdFilial() { return idFilial; }

    public Long getIdTecnico() {
        return idTecnico;
    }

    public Long getIdTecnologiaSAP() {
        return idTecnologiaSAP;
    }

    public String getMac() {
        return mac;
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setDepositoSAP(String depositoSAP) {
        this.depositoSAP = depositoSAP;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdContrato(Long idContrato) {
        this.idContrato = idContrato;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }

    public void setIdTecnologiaSAP(Long idTecnologiaSAP) {
        this.idTecnologiaSAP = idTecnologiaSAP;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
