/*
 * Describes one way of closing an atendimento: its code and description, whether a digital
 * signature or completion images are required, whether the visit is charged, whether mapping is
 * validated, the closing image list and whether it counts as solved. Gson fills the fields from
 * JSON, the constructors set the starting defaults, and getValidaMapeamento supplies a default
 * when that value is absent.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe representa o fechamento do atendimento.
 */
@Keep
public class Fechamento {
    @SerializedName(value = "CodFechamento")
    private Long codFechamento;
    @SerializedName(value = "DescricaoFechamento")
    private String descricaoFechamento;
    @SerializedName(value = "AssinaturaDigitalObrigatoria")
    private boolean assinaturaDigitalObrigatoria;
    @SerializedName(value = "ImagensConclusaoVisita")
    private boolean imagensConclusaoVisita;
    @SerializedName(value = "GeraCobrancaVisita")
    private boolean geraCobrancaVisita;
    /**
     * Boxed so that null can mean unset; the getter reads null as true.
     */
    @SerializedName(value = "ValidaMapeamento")
    private Boolean validaMapeamento;
    @SerializedName(value = "ImagemFechamento")
    private List<String> imagensFechamento;
    @SerializedName(value = "Solucionado")
    private boolean solucionado;

    /**
     * Starts with no signature or images required, geraCobrancaVisita true and an empty image
     * list. validaMapeamento stays null, so getValidaMapeamento reports true.
     */
    public Fechamento() {
        this.assinaturaDigitalObrigatoria = false;
        this.imagensConclusaoVisita = false;
        this.geraCobrancaVisita = true;
        this.imagensFechamento = new ArrayList<>();
    }

    /**
     * Unlike the empty constructor, this one sets geraCobrancaVisita and validaMapeamento to
     * false, so getGeraCobrancaVisita and getValidaMapeamento both report false for an instance
     * built here.
     */
    public Fechamento(Long codFechamento, String descricaoFechamento) {
        this.codFechamento = codFechamento;
        this.descricaoFechamento = descricaoFechamento;
        this.assinaturaDigitalObrigatoria = false;
        this.imagensConclusaoVisita = false;
        this.geraCobrancaVisita = false;
        this.validaMapeamento = false;
        this.imagensFechamento = new ArrayList<>();
    }

    public Boolean getAssinaturaDigitalObrigatoria() {
        return assinaturaDigitalObrigatoria;
    }

    public Long getCodFechamento() {
        return codFechamento;
    }

    public String getDescricaoFechamento() {
        return descricaoFechamento;
    }

    public boolean getGeraCobrancaVisita() {
        return geraCobrancaVisita;
    }

    public Boolean getImagensConclusaoVisita() {
        return imagensConclusaoVisita;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     */
    public List<String> getImagensFechamento() {
        return imagensFechamento;
    }

    /**
     * Null becomes true here, the opposite of isIntegraConnectMaster in DadosMapeamento, which
     * turns null into false.
     */
    public Boolean getValidaMapeamento() {
        return validaMapeamento != null ? validaMapeamento : true;
    }

    public boolean isSolucionado() {
        return solucionado;
    }

    /**
     * The Boolean setters in this class unbox into primitive fields, so their arguments must be
     * non-null.
     */
    public void setAssinaturaDigitalObrigatoria(Boolean assinaturaDigitalObrigatoria) {
        this.assinaturaDigitalObrigatoria = assinaturaDigitalObrigatoria;
    }

    public void setCodFechamento(Long codFechamento) {
        this.codFechamento = codFechamento;
    }

    public void setDescricaoFechamento(String descricaoFechamento) {
        this.descricaoFechamento = descricaoFechamento;
    }

    public void setGeraCobrancaVisita(Boolean geraCobrancaVisita) {
        this.geraCobrancaVisita = geraCobrancaVisita;
    }

    public void setImagensConclusaoVisita(Boolean imagensConclusaoVisita) {
        this.imagensConclusaoVisita = imagensConclusaoVisita;
    }

    /**
     * Stores the given list as is; passing null replaces the empty default list with null.
     */
    public void setImagensFechamento(List<String> imagensFechamento) {
        this.imagensFechamento = imagensFechamento;
    }

    public void setSolucionado(boolean solucionado) {
        this.solucionado = solucionado;
    }

    public void setValidaMapeamento(Boolean validaMapeamento) {
        this.validaMapeamento = validaMapeamento;
    }

    @Override
    public String toString() {
        return "Fechamento{" +
                "codFechamento=" + codFechamento +
                ", descricaoFechamento='" + descricaoFechamento + '\'' +
                ", assinaturaDigitalObrigatoria=" + assinaturaDigitalObrigatoria +
                ", imagensConclusaoVisita=" + imagensConclusaoVisita +
                ", geraCobrancaVisita=" + geraCobrancaVisita +
                ", validaMapeamento=" + validaMapeamento +
                ", imagensFechamento=" + imagensFechamento +
                ", solucionado=" + solucionado +
                '}';
    }
}
