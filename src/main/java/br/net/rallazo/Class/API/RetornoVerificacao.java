/*
 * Receives a verification reply in which the message text may arrive under either "mensagem" or
 * "message", and getMensagem() picks one. There are no setters, so Gson fills the private fields
 * by reflection, and the three-argument constructor builds a result by hand.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoVerificacao {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("mensagem")
    private String mensagem;
    @SerializedName("Documento")
    private String Documento;
    @SerializedName("data")
    private String data;

    public RetornoVerificacao(){

    }

    /**
     * Leaves message and data null.
     */
    public RetornoVerificacao(String status, String mensagem, String Documento) {
        this.status = status;
        this.mensagem = mensagem;
        this.Documento = Documento;
    }

    public String getData() {
        return data;
    }

    public String getDocumento() {
        return Documento;
    }

    /**
     * Prefers "mensagem": when both keys are present, only its text comes back, and "message" is
     * used only when mensagem is null.
     */
    public String getMensagem() {
        return mensagem != null ? mensagem : message;
    }

    public String getStatus() {
        return status;
    }
}
