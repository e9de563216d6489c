/*
 * Gson serializes the three fields under the keys usuario, senha and DadosFechamento. They are set
 * only in the constructor, and the class has no getters, so it serves purely as an outgoing body.
 */
package br.net.rallazo.Class.Fechamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the service-order closing: the technician's credentials and the closing data.
 */
@Keep
public class ClosingRequest {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("DadosFechamento")
    private DadosFechamento dadosFechamento;

    public ClosingRequest(String usuario, String senha, DadosFechamento dadosFechamento) {
        this.usuario = usuario;
        this.senha = senha;
        this.dadosFechamento = dadosFechamento;
    }
}
