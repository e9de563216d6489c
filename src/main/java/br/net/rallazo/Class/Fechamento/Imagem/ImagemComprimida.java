package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A compressed closing photo ready to send: its image type and the encoded file.
 */
@Keep
public class ImagemComprimida {
    @SerializedName("Descricao")
    private String descricao;
    @SerializedName("Arquivo")
    private ImagemArquivo arquivo;

    public ImagemComprimida(String descricao, ImagemArquivo arquivo) {
        this.descricao = descricao;
        this.arquivo = arquivo;
    }
}
