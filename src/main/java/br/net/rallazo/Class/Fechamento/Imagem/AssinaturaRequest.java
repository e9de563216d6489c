package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the signature upload. login must be non-null; its user and password are copied at
 * construction. The request carries one signature file: setImagem, setArquivo and addImagem all
 * set it.
 */
@Keep
public class AssinaturaRequest {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("IdAtendimento")
    private Long idAtendimento;
    @SerializedName("Imagem")
    private ImagemArquivo imagem;

    public AssinaturaRequest(Login login, Long idAtendimento) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idAtendimento = idAtendimento;
    }

    public void setImagem(ImagemArquivo imagem) {
        this.imagem = imagem;
    }

    public void setArquivo(ImagemArquivo arquivo) {
        this.imagem = arquivo;
    }

    public void addImagem(ImagemArquivo imagem) {
        this.imagem = imagem;
    }
}
