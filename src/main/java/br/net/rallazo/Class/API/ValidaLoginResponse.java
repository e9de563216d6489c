/*
 * Gson-mapped result of a login check with two flags, Erro and Valido; both are primitive
 * booleans, so a key missing from the JSON leaves that flag false.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ValidaLoginResponse {

    @SerializedName("Erro")
    private boolean erro;

    @SerializedName("Valido")
    private boolean valido;

    public boolean isErro() {
        return erro;
    }

    public boolean isValido() {
        return valido;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public void setValido(boolean valido) {
        this.valido = valido;
    }
}
