package br.net.rallazo.Class.Fechamento;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking whether the ONU of a visit is authorised. login must be non-null; its user and
 * password are copied at construction.
 */
@Keep
public class FechamentoRequest {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("IdAtendimento")
    private Long idAtendimento;

    public FechamentoRequest(Login login, Long idAtendimento) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idAtendimento = idAtendimento;
    }
}
