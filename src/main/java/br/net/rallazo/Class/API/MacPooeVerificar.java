/*
 * Wraps the reply of a MAC/PPPoE check: an "error" string and a nested "resposta" object that Gson
 * parses into RespostaMacPooeVerificar. Each field is null when its key is missing.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MacPooeVerificar {
    @SerializedName("error")
    private String error;
    @SerializedName("resposta")
    private RespostaMacPooeVerificar resposta;

    public String getError() {
        return error;
    }

    public RespostaMacPooeVerificar getResposta() {
        return resposta;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResposta(RespostaMacPooeVerificar resposta) {
        this.resposta = resposta;
    }

    /**
     * No separator precedes "resposta", so an absent error prints as "error nullresposta: { ...
     * }".
     */
    @Override
    public String toString() {
        return "error " + error +
                "resposta: { " + resposta + " }";
    }
}
