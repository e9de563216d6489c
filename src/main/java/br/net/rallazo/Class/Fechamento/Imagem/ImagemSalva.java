package br.net.rallazo.Class.Fechamento.Imagem;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A closing photo saved on the device: its absolute path, its file name and whether it was sent.
 * Kept in ImagensSalvas as JSON text by CaminhoImagensAtendimentoConverter.
 */
@Keep
public class ImagemSalva {
    @SerializedName("caminho")
    private String caminho;
    @SerializedName("nome")
    private String nome;
    @SerializedName("enviada")
    private boolean enviada;
    @SerializedName("enviando")
    private Boolean enviando;

    public ImagemSalva(File arquivo) {
        this.caminho = arquivo.getAbsolutePath();
        this.nome = arquivo.getName();
    }

    public String getCaminho() {
        return caminho;
    }

    public String getArquivo() {
        return caminho;
    }

    public String getNome() {
        return nome;
    }

    public boolean getEnviada() {
        return enviada;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public void setEnviando(Boolean enviando) {
        this.enviando = enviando;
    }
}
