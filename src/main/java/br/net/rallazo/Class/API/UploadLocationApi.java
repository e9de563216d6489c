/*
 * Builds the JSON body for uploading locations: the technician's credentials from a Login plus a
 * list of Location objects under "Localizacoes".
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UploadLocationApi {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("Localizacoes")
    private List<Location> localizacoes;

    public UploadLocationApi(){

    }

    /**
     * Stores the caller's list itself rather than a copy, so items added to it before
     * serialization are included in the body. Under Gson's defaults, a null list is left out of
     * the body.
     */
    public UploadLocationApi(Login login, List<Location> localizacoes ){
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.localizacoes = localizacoes;
    }

    public List<Location> getLocalizacoes() {
        return localizacoes;
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }
}
