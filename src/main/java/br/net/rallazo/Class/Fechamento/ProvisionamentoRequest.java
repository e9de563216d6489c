/*
 * Carries the provisioning values from the closing flow to the server as a Gson-serialized object.
 * Each field's JSON key is the @SerializedName next to it, and nothing is read back, since the
 * class has no getters.
 */
package br.net.rallazo.Class.Fechamento;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the remote equipment provisioning. login must be non-null; its user and password are
 * copied at construction. tipoOnt is a TipoOnt name, or null when the ONT type is not asked.
 */
@Keep
public class ProvisionamentoRequest {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("IdAtendimento")
    private Long idAtendimento;
    @SerializedName("SSID")
    private String ssid;
    @SerializedName("SenhaWifi")
    private String senhaWifi;
    @SerializedName("Serial")
    private String serial;
    @SerializedName("Fabricante")
    private String fabricante;
    /**
     * A primitive, so it always has a value and reaches the JSON as true or false.
     */
    @SerializedName("WifiDesabilitado")
    private boolean wifiDesabilitado;
    @SerializedName("IdCidade")
    private Long idCidade;
    @SerializedName("IdContrato")
    private Long idContrato;
    @SerializedName("MAC")
    private String mac;
    /**
     * Plain text rather than the enum, so the wire value is whatever name the caller passes.
     */
    @SerializedName("TipoOnt")
    private String tipoOnt;
    @SerializedName("CodCaixa")
    private String codCaixa;

    public ProvisionamentoRequest(Login login, Long idAtendimento, String ssid, String senhaWifi, String serial,
                                  String fabricante, boolean wifiDesabilitado, Long idCidade, Long idContrato,
                                  String mac, String tipoOnt, String codCaixa) {
        // login is dereferenced at once, so a null login throws NullPointerException here, and
        // later changes to the Login do not reach this request.
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idAtendimento = idAtendimento;
        this.ssid = ssid;
        this.senhaWifi = senhaWifi;
        this.serial = serial;
        this.fabricante = fabricante;
        this.wifiDesabilitado = wifiDesabilitado;
        this.idCidade = idCidade;
        this.idContrato = idContrato;
        this.mac = mac;
        this.tipoOnt = tipoOnt;
        this.codCaixa = codCaixa;
    }
}
