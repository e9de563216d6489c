package br.net.rallazo.Class.Fechamento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

/**
 * Holds the step flags of one record, read from JSON by Gson and stored through EtapasCursor.
 */
@Entity
public class Etapas  {

    /**
     * Filled from the JSON key "usuario", and used by EtapasCursor as the put key.
     */
    @SerializedName(value = "usuario")
    private Long id;

    /**
     * Unlike the other flags this one has no default. It stays null when the JSON omits it, and
     * EtapasCursor then leaves it out of the put instead of writing false.
     */
    @SerializedName(value = "dadosMapeamento")
    private Boolean dadosMapeamento;

    /**
     * The false defaults hold when a key is missing, because Gson creates the object through the
     * no-argument constructor, which runs the field initializers. An explicit JSON null still
     * replaces them with null.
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
     * The JSON key "BaixaEstoqueSAP" fills movimentaoEstoqueSAP, so renaming the field does not
     * change the key.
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
     * Other names the closing screens and helpers use for the flags above. Each reads or writes
     * the same flag as the accessor it stands for.
     */
    // Closing data confirmed (fechamento).
    public Boolean getDadosConfirmados() { return fechamento; }

    public Boolean getDadosSalvos() { return fechamento; }

    public Boolean getFechamentoConfirmado() { return fechamento; }

    public Boolean getFechamentoSalvo() { return fechamento; }

    public Boolean isFechamentoConfirmado() { return fechamento; }

    public Boolean isFechamentoPreenchido() { return fechamento; }

    public Boolean isFechamentoSalvo() { return fechamento; }

    public void setDadosConfirmados(Boolean value) { this.fechamento = value; }

    public void setDadosSalvos(Boolean value) { this.fechamento = value; }

    public void setFechamentoConfirmado(Boolean value) { this.fechamento = value; }

    public void setFechamentoPreenchido(Boolean value) { this.fechamento = value; }

    public void setFechamentoSalvo(Boolean value) { this.fechamento = value; }

    // Mapping data confirmed (dadosMapeamento).
    public void setDadosMapeamentoConcluido(Boolean value) { this.dadosMapeamento = value; }

    public void setDadosMapeamentoConfirmados(Boolean value) { this.dadosMapeamento = value; }

    public void setDadosMapeamentoPreenchido(Boolean value) { this.dadosMapeamento = value; }

    // Plan activated (ativarPlano).
    public Boolean getAtivacao() { return ativarPlano; }

    public Boolean getPlanoAtivado() { return ativarPlano; }

    public Boolean isPlanoAtivado() { return ativarPlano; }

    public void setAtivacao(Boolean value) { this.ativarPlano = value; }

    public void setPlanoAtivado(Boolean value) { this.ativarPlano = value; }

    public void setPlanoLiberado(Boolean value) { this.ativarPlano = value; }

    public void setContratoInstalado(Boolean value) { this.ativarPlano = value; }

    public void setContratoHabilitado(Boolean value) { this.ativarPlano = value; }

    public void setInstalacaoConcluida(Boolean value) { this.ativarPlano = value; }

    // Photos sent (anexarImagem).
    public Boolean getImagem() { return anexarImagem; }

    public Boolean getImagensConcluidas() { return anexarImagem; }

    public Boolean isImagensConcluidas() { return anexarImagem; }

    public Boolean getImagensEnviadas() { return anexarImagem; }

    public Boolean isImagensEnviadas() { return anexarImagem; }

    public Boolean getImagensObrigatorias() { return anexarImagem; }

    public void setImagem(Boolean value) { this.anexarImagem = value; }

    public void setImagensConcluidas(Boolean value) { this.anexarImagem = value; }

    public void setImagensEnviadas(Boolean value) { this.anexarImagem = value; }

    public void setImagensObrigatorias(Boolean value) { this.anexarImagem = value; }

    // Signature sent (assinatura).
    public Boolean getAssinado() { return assinatura; }

    public Boolean isAssinado() { return assinatura; }

    public Boolean getAssinaturaConcluida() { return assinatura; }

    public Boolean isAssinaturaEnviada() { return assinatura; }

    public void setAssinaturaEnviada(Boolean value) { this.assinatura = value; }

    public void setSending(Boolean value) { this.assinatura = value; }

    public void setEnabled(Boolean value) { this.assinatura = value; }

    // Service order closed and sent (osAssinada); the screens show only the last card.
    public Boolean getFinalizado() { return osAssinada; }

    public Boolean getAtendimentoFinalizado() { return osAssinada; }

    public Boolean isAtendimentoFinalizado() { return osAssinada; }

    public Boolean isOsFinalizada() { return osAssinada; }

    public Boolean isFechamentoEnviado() { return osAssinada; }

    public void setConcluido(Boolean value) { this.osAssinada = value; }

    public void setClosed(Boolean value) { this.osAssinada = value; }

    public void setAtividadeEncerrada(Boolean value) { this.osAssinada = value; }

    // Provisioning done (provisionado) or refused/skipped (naoProvisionado).
    public Boolean isProvisionado() { return provisionado; }

    public Boolean isProvisionamentoRecusado() { return naoProvisionado; }

    public void setResultado(Boolean value) { this.naoProvisionado = value; }

    public void setProvisionamentoRecusado(Boolean value) { this.naoProvisionado = value; }

    public void setProvisionamentoDispensado(Boolean value) { this.naoProvisionado = value; }
}
