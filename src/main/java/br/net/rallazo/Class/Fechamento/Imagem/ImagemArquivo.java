package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A file sent inline: its content in base64 and its original file name.
 */
@Keep
public class ImagemArquivo {
    @SerializedName("Base64")
    private String base64;
    @SerializedName("Nome")
    private String nome;

    public ImagemArquivo(String base64, String nome) {
        this.base64 = base64;
        this.nome = nome;
    }
}
