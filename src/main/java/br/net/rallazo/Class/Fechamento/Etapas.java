/*
 * Holds a set of Boolean flags keyed by a Long id that Gson reads from the JSON key usuario. Every
 * flag except dadosMapeamento starts false, so a fresh instance reports each of them as false,
 * while dadosMapeamento starts null. EtapasCursor stores each non-null flag and writes the id it
 * gets back through setId.
 */
package br.net.rallazo.Class.Fechamento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Etapas  {

    /**
     * The JSON key usuario fills this id, which EtapasCursor uses as its put key; null or 0 there
     * makes the store assign a new id.
     */
    @SerializedName(value = "usuario")
    private Long id;

    /**
     * Unlike the other flags, this one has no default: until it is set it stays null, and
     * EtapasCursor skips its slot instead of writing false.
     */
    @SerializedName(value = "dadosMapeamento")
    private Boolean dadosMapeamento;

    /**
     * The false defaults are set when a constructor runs, so an object Gson builds through the
     * no-arg constructor keeps false for any key missing from the JSON.
     */
    @SerializedName(value = "ativarPlano")
    private Boolean ativarPlano = false;

    @SerializedName(value = "anexarImagem")
    private Boolean anexarImagem = false;

    @SerializedName(value = "assinatura")
    private Boolean assinatura = false;

    @SerializedName(value = "fechamento")
    private Boolean fechamento = false;

    @SerializedName(value = "fechado")
    private Boolean fechado = false;

    @SerializedName(value = "OSAssinada")
    private Boolean osAssinada = false;

    /**
     * The field name and the JSON key differ here: BaixaEstoqueSAP in JSON maps to
     * movimentaoEstoqueSAP.
     */
    @SerializedName(value = "BaixaEstoqueSAP")
    private Boolean movimentaoEstoqueSAP = false;

    @SerializedName(value = "devolucaoSAP")
    private Boolean devolucaoSAP = false;

    @SerializedName(value = "Provisionado")
    private Boolean provisionado = false;

    @SerializedName(value = "NaoProvisionado")
    private Boolean naoProvisionado = false;

    public Etapas() {

    }

    public Etapas(Long id) {
        this.id = id;
    }

    public Boolean getAnexarImagem() {
        return anexarImagem;
    }

    public Boolean getAssinatura() {
        return assinatura;
    }

    public Boolean getAtivarPlano() {
        return ativarPlano;
    }

    public Boolean getDadosMapeamento() {
        return dadosMapeamento;
    }

    public Boolean getDevolucaoSAP() {
        return devolucaoSAP;
    }

    public Boolean getFechado() {
        return fechado;
    }

    public Boolean getFechamento() {
        return fechamento;
    }

    public Long getId() {
        return id;
    }

    public Boolean getMovimentaoEstoqueSAP() {
        return movimentaoEstoqueSAP;
    }

    public Boolean getNaoProvisionado() {
        return naoProvisionado;
    }

    public Boolean getOsAssinada() {
        return osAssinada;
    }

    public Boolean getProvisionado() {
        return provisionado;
    }

    public void setAnexarImagem(Boolean anexarImagem) {
        this.anexarImagem = anexarImagem;
    }

    public void setAssinatura(Boolean assinatura) {
        this.assinatura = assinatura;
    }

    public void setAtivarPlano(Boolean ativarPlano) {
        this.ativarPlano = ativarPlano;
    }

    public void setDadosMapeamento(Boolean dadosMapeamento) {
        this.dadosMapeamento = dadosMapeamento;
    }

    public void setFechamento(Boolean fechamento) {
        this.fechamento = fechamento;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNaoProvisionado(Boolean naoProvisionado) {
        this.naoProvisionado = naoProvisionado;
    }

    public void setOsAssinada(Boolean osAssinada) {
        this.osAssinada = osAssinada;
    }

    public void setProvisionado(Boolean provisionado) {
        this.provisionado = provisionado;
    }

    /*
     * Other names the closing screens and helpers use for the flags above. Each writes the same
     * flag as the accessor it stands for.
     */
    public void setAtivacao(Boolean ativacao) { this.ativarPlano = ativacao; }

    public void setAssinaturaEnviada(Boolean assinaturaEnviada) { this.assinatura = assinaturaEnviada; }
}
