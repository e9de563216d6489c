package br.net.rallazo.Class.Fechamento.Imagem;

import java.io.File;

/**
 * A closing photo held in memory: the file, its image type (the file name prefix) and whether it
 * was already sent.
 */
public class ImagemFechamento {
    private File arquivo;
    private String tipo;
    private boolean enviada;

    public ImagemFechamento(File arquivo, String tipo) {
        this(arquivo, tipo, false);
    }

    public ImagemFechamento(File arquivo, String tipo, boolean enviada) {
        this.arquivo = arquivo;
        this.tipo = tipo;
        this.enviada = enviada;
    }

    public File getArquivo() {
        return arquivo;
    }

    public File getFile() {
        return arquivo;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * The image type is what the upload sends as the photo's description.
     */
    public String getDescricao() {
        return tipo;
    }

    public Boolean getEnviada() {
        return enviada;
    }

    public boolean getEnviado() {
        return enviada;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }
}
