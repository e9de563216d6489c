/*
 * Receives a provisioning reply as four strings. Keys missing from the reply leave their field
 * null.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ProvisionamentoResponse {
    /**
     * The field is named erro but is read from the capitalised "Error" key, so a reply sending
     * lowercase "erro" or "error" leaves it null.
     */
    @SerializedName("Error")
    private String erro;
    @SerializedName("Sucesso")
    private String sucesso;
    @SerializedName("Mensagem")
    private String mensagem;
    /**
     * Sinal is kept as text, so any numeric signal value must be parsed by the caller.
     */
    @SerializedName("Sinal")
    private String sinal;


    public ProvisionamentoResponse() {
    }

    public String getErro() {
        return erro;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getSinal() {
        return sinal;
    }

    public String getSucesso() {
        return sucesso;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setSinal(String sinal) {
        this.sinal = sinal;
    }

    public void setSucesso(String sucesso) {
        this.sucesso = sucesso;
    }
}
