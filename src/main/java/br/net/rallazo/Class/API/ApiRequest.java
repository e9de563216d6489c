/*
 * Builds the JSON body sent with API calls: each constructor fills the credential pair
 * usuario/senha plus one subset of the optional fields, and Gson writes every field under the key
 * named in its @SerializedName. Fields a constructor does not touch stay null, and with Gson's
 * default settings null fields are left out of the JSON, so the chosen constructor decides which
 * keys the server sees. @Keep stops code shrinking from stripping the class and members that Gson
 * reaches by reflection.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiRequest {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("IdAtendimento")
    private Long idAtendimento;
    @SerializedName("IDContrato")
    private Long idContrato;
    @SerializedName("id")
    private Long id;
    @SerializedName("status")
    private eStatusLogAvisoApp status;
    @SerializedName("MAC")
    private String mac;
    @SerializedName("Latitude")
    private String Latitude;
    @SerializedName("Longitude")
    private String Longitude;


    public ApiRequest(){

    }

    /**
     * The credentials are copied from login, which must not be null or the getter calls throw
     * NullPointerException.
     */
    public ApiRequest(Login login, Long idAtendimento){
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idAtendimento = idAtendimento;
    }

    public ApiRequest(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * This overload and the (String, String, Long) one are picked by the static type of the third
     * argument. A literal null there matches both and does not compile, so cast it, e.g. (Long)
     * null to reach the idContrato form.
     */
    public ApiRequest(String usuario, String senha, String mac) {
        this.usuario = usuario;
        this.senha = senha;
        this.mac = mac;
    }


    public ApiRequest(String usuario, String senha, Long idContrato){
        this.usuario = usuario;
        this.senha = senha;
        this.idContrato = idContrato;

    }

    public ApiRequest(String usuario, String senha, String latitude, String longitude) {
        this.usuario = usuario;
        this.senha = senha;
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    /**
     * The same overload rule applies here: a literal null as the fourth argument is ambiguous with
     * the (String, String, Long, Long) constructor.
     */
    public ApiRequest(String usuario, String senha, Long id, eStatusLogAvisoApp status) {
        this.usuario = usuario;
        this.senha = senha;
        this.id = id;
        this.status = status;
    }

    public ApiRequest(String usuario, String senha, Long idAtendimento, Long id) {
        this.usuario = usuario;
        this.senha = senha;
        this.idAtendimento = idAtendimento;
    }

    public Long getIdAtendimento() { return idAtendimento; }

    public Long getIdContrato() { return idContrato; }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getSenha() { return senha; }

    public String getUsuario() { return usuario;  }

    public void setIdAtendimento(Long idAtendimento) {
        this.idAtendimento = idAtendimento;
    }

    public void setIdContrato(Long idContrato) { this.idContrato = idContrato; }

    public void setLatitude(String latitude) { this.Latitude = latitude; }

    public void setLongitude(String longitude) { this.Longitude = longitude; }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSenha(String senha) { this.senha = senha; }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
