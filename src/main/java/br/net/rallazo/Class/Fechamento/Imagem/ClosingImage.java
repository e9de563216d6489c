package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the closing photos upload. login must be non-null; its user and password are copied at
 * construction.
 */
@Keep
public class ClosingImage {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("IdAtendimento")
    private Long idAtendimento;
    @SerializedName("Imagens")
    private List<ImagemComprimida> imagens;

    public ClosingImage(Login login, Long idAtendimento) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idAtendimento = idAtendimento;
    }

    public void setImagens(List<ImagemComprimida> imagens) {
        this.imagens = imagens;
    }
}
