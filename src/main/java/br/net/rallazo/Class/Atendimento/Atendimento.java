/*
 * Carries one service visit record, filled from JSON through Gson's @SerializedName keys and
 * marked as an ObjectBox entity so it can be stored locally. Its fields hold identifiers, contract
 * and customer data, credentials, equipment details, nested objects and lists, and Long values for
 * the fields named as dates. Several getters swap a missing value for a default or for another
 * field, so callers see a filled value where the raw field is null, while toString prints the raw
 * fields. Only part of the fields have setters. @Keep stops code shrinking from removing or
 * renaming members that reflection-based mapping reads.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

import java.util.Date;
import java.util.List;

@Keep
@Entity
public class Atendimento {

    /**
     * Boxed Long ids stay null when their key is absent, where a primitive long would read 0; the
     * plain getters hand that null back unchanged.
     */
    @SerializedName("IDAtendimento")
    private Long codAtendimento;

    @SerializedName("IDCliente")
    private Long codCliente;

    @SerializedName("IDContrato")
    private Long codContrato;

    @SerializedName("IDContratoAnterior")
    private Long codContratoAntigo;

    @SerializedName("IDTecnicoVisita")
    private Long codTecnico;

    /**
     * Primitive boolean, so a missing ComErro key leaves false and isComErro can never return
     * null.
     */
    @SerializedName("ComErro")
    private boolean comErro;

    /**
     * Nested objects are built from JSON objects under these keys; each stays null when its key is
     * absent, and no getter supplies a default for them.
     */
    @SerializedName("CondominioCMEnderecoContrato")
    private CondominioCM condominioCM;

    @SerializedName("CorAtendimento")
    private String corAtendimento;

    @SerializedName("DadosMapeamento")
    private DadosMapeamento dadosMapeamento;

    /**
     * The date-named values here are kept as Long numbers rather than Date; ultimoProvisionamento
     * is the only Date field.
     */
    @SerializedName("DataAbertura")
    private Long dataAbertura;

    /**
     * dataAgendamento doubles as the fallback for both planned start and planned end in their
     * getters, so it shapes three values at once.
     */
    @SerializedName("DataAgendamentoVisita")
    private Long dataAgendamento;

    @SerializedName("DataFimVisita")
    private Long dataFimVisita;

    @SerializedName("PrevisaoFim")
    private Long dataPrevistaFim;

    @SerializedName("PrevisaoInicio")
    private Long dataPrevistaInicio;

    @SerializedName("Descricao")
    private String descricao;

    @SerializedName("DocEntry")
    private String docEntry;

    @SerializedName("DocumentoCliente")
    private String documentoCliente;

    @SerializedName("DownloadUploadPadrao")
    private String downloadUpload;

    @SerializedName("DownloadUploadPersonalizado")
    private String downloadUploadPersonalizado;

    @SerializedName("EmiteCobrancaVisitaImprodutiva")
    private boolean emiteCobrancaVisitaImprodutiva;

    @SerializedName("EnderecoContrato")
    private EnderecoContrato enderecoContrato;

    /**
     * Boxed Boolean with no fallback in getFechado, so it can be null, and unboxing a null result
     * into a boolean throws NullPointerException.
     */
    @SerializedName("Fechado")
    private Boolean fechado;

    /**
     * Lists stay null when their key is missing; the getters return the stored list itself, so
     * changes made through the returned reference alter this object.
     */
    @SerializedName("TiposFechamento")
    private List<Fechamento> fechamentos;

    @SerializedName("FilialSapTecnico")
    private Long filialSapTecnico;

    @SerializedName("Fornecedores")
    private List<FornecedorEquipamento> fornecedorEquipamentos;

    /**
     * Nullable here; getGeraCobrancaVisitaUpgradeDowngrade turns null into false.
     */
    @SerializedName("GeraCobrancaVisitaUpgradeDowngrade")
    private Boolean geraCobrancaVisitaUpgradeDowngrade;

    @SerializedName("IDEmpresa")
    private Long idEmpresa;

    /**
     * Nullable here; getIdFilialSap turns null into 1.
     */
    @SerializedName("IDFilialSap")
    private Long idFilialSap;

    @SerializedName("IDFornecedorEquipamento")
    private Long idFornecedorEquipamento;

    @SerializedName("IDGatewayRadio")
    private Long idGateway;

    @SerializedName("IDInterfaceConexao")
    private Long idInterface;

    @SerializedName("IDRepetidora")
    private Long idRepetidora;

    @SerializedName("IDTecnologiaContrato")
    private Long idTecnologia;

    @SerializedName("IDTecnologiaSAP")
    private Long idTecnologiaSAP;

    @SerializedName("IdTipoContrato")
    private Long idTipoContrato;

    @SerializedName("JustificativaReagendamento")
    private String justificativaReagendamento;

    @SerializedName("Lacre")
    private String lacre;

    @SerializedName("LoginRadius")
    private String loginRadius;

    @SerializedName("MacOnu")
    private String mac_onu;

    @SerializedName("Modelo")
    private String modeloEquipamento;

    @SerializedName("MotivoErro")
    private String motivoErro;

    /**
     * Nullable here; getMovimentaEstoqueAtendimento turns null into true, the opposite default
     * from the other nullable flags.
     */
    @SerializedName("MovimentaEstoque")
    private Boolean movimentaEstoqueAtendimento;

    @SerializedName("NomeCliente")
    private String nomeCliente;

    @SerializedName("Plano")
    private String nomePlano;

    @SerializedName("NumeroProtocolo")
    private String numeroProtocolo;

    @SerializedName("ObservacaoFechamento")
    private String observacao;

    @SerializedName("OrdemExecucao")
    private Integer ordemExecucao;

    /**
     * Nullable here; getProvisionaTelefonia turns null into false.
     */
    @SerializedName("Provisiona")
    private Boolean provisionaTelefonia;

    @SerializedName("RegraMovimentacao")
    private RegraMovimentacao regraMovimentacao;

    @SerializedName("SenhaEquipamento")
    private String senhaEquipamento;

    @SerializedName("SenhaRadius")
    private String senhaRadius;

    @SerializedName("SerialEquipamento")
    private String serialEquipamento;

    @SerializedName("Servicos")
    private List<Servico> servicos;

    /**
     * Nullable, and no getter supplies a default for a missing signal.
     */
    @SerializedName("SinalONT")
    private Double sinalONT;

    @SerializedName("StatusAtendimento")
    private String statusAtendimento;

    @SerializedName("StatusContrato")
    private String statusContrato;

    @SerializedName("TecnologiaContrato")
    private String tecnologia;

    @SerializedName("TelefoneCliente")
    private String telefoneCliente;

    @SerializedName("TipoAtendimento")
    private String tipoAtendimento;

    @SerializedName("Fornecedor")
    private String tipoEquipamento;

    @SerializedName("TipoServico")
    private String tipoServico;

    private Date ultimoProvisionamento;

    @SerializedName("VelocidadePersonalizada")
    private String velocidadePersonalizada;

    @SerializedName("VelocidadePadrao")
    private String velocidadePlano;

    @SerializedName("SenhaWiFi")
    private String wifiSenha;

    @SerializedName("LoginWiFi")
    private String wifiUsuario;

    /**
     * Final with an initial false and no setter, so within this class its value comes only from
     * the initializer; the getter still maps null to false.
     */
    @SerializedName("LoginPadraoRadius")
    private final Boolean loginPadrao = false;

    /**
     * Final with an initial true and no setter; the getter maps null to true, matching the
     * initializer.
     */
    @SerializedName("ReservaSaida")
    private final Boolean reservaSaida = true;

    /**
     * Leaves every field at its Java default (null for objects, false for primitives) except the
     * two final flags, so an instance starts empty and is filled afterwards by reflection or
     * setters.
     */
    public Atendimento() {
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public Long getCodCliente() {
        return codCliente;
    }

    public Long getCodContrato() {
        return codContrato;
    }

    public Long getCodContratoAntigo() {
        return codContratoAntigo;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public CondominioCM getCondominioCM() {
        return condominioCM;
    }

    public String getCorAtendimento() {
        return corAtendimento;
    }

    public DadosMapeamento getDadosMapeamento() {
        return dadosMapeamento;
    }

    public Long getDataAbertura() {
        return dataAbertura;
    }

    public Long getDataAgendamento() {
        return dataAgendamento;
    }

    public Long getDataFimVisita() {
        return dataFimVisita;
    }

    /**
     * Falls back to dataAgendamento when no planned end is stored: with dataPrevistaFim null and
     * dataAgendamento 5000 it returns 5000, and if both are null it returns null.
     */
    public Long getDataPrevistaFim() {
        return  dataPrevistaFim == null ? getDataAgendamento() : dataPrevistaFim;
    }

    /**
     * Same fallback as getDataPrevistaFim, so when neither planned value is stored both getters
     * return dataAgendamento and the span between start and end is zero.
     */
    public Long getDataPrevistaInicio() {
        return  dataPrevistaInicio == null ? getDataAgendamento() : dataPrevistaInicio;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDocEntry() {
        return docEntry;
    }

    public String getDocumentoCliente() {
        return documentoCliente;
    }

    public String getDownloadUpload() {
        return downloadUpload;
    }

    public String getDownloadUploadPersonalizado() {
        return downloadUploadPersonalizado;
    }

    public EnderecoContrato getEnderecoContrato() {
        return enderecoContrato;
    }

    public Boolean getFechado() {
        return fechado;
    }

    public List<Fechamento> getFechamentos() {
        return fechamentos;
    }

    public Long getFilialSapTecnico() {
        return filialSapTecnico;
    }

    public List<FornecedorEquipamento> getFornecedorEquipamentos() {
        return fornecedorEquipamentos;
    }

    /**
     * Never returns null, since null becomes false, so unboxing the result cannot throw.
     */
    public Boolean getGeraCobrancaVisitaUpgradeDowngrade() {
        return geraCobrancaVisitaUpgradeDowngrade != null ? geraCobrancaVisitaUpgradeDowngrade : false;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * A record without IDFilialSap reports 1 here, while toString still prints idFilialSap=null
     * because it reads the raw field.
     */
    public Long getIdFilialSap() {
        return idFilialSap != null ? idFilialSap : 1L;
    }

    public Long getIdFornecedorEquipamento() {
        return idFornecedorEquipamento;
    }

    public Long getIdGateway() {
        return idGateway;
    }

    public Long getIdInterface() {
        return idInterface;
    }

    public Long getIdRepetidora() {
        return idRepetidora;
    }

    public Long getIdTecnologia() {
        return idTecnologia;
    }

    public Long getIdTecnologiaSAP() {
        return idTecnologiaSAP;
    }

    public Long getIdTipoContrato() {
        return idTipoContrato;
    }

    public String getJustificativaReagendamento() {
        return justificativaReagendamento;
    }

    public String getLacre() {
        return lacre;
    }

    /**
     * The null branch can only run if reflection writes null into the final field; otherwise this
     * returns the initial false.
     */
    public Boolean getLoginPadrao() {
        return loginPadrao != null ? loginPadrao : false;
    }

    public String getLoginRadius() {
        return loginRadius;
    }

    public String getMac_onu() {
        return mac_onu;
    }

    public String getModeloEquipamento() {
        return modeloEquipamento;
    }

    public String getMotivoErro() {
        return motivoErro;
    }

    /**
     * null gives true, so a record lacking MovimentaEstoque counts as moving stock, and only an
     * explicit false returns false.
     */
    public Boolean getMovimentaEstoqueAtendimento() {
        return movimentaEstoqueAtendimento != null ? movimentaEstoqueAtendimento : true;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getNomePlano() {
        return nomePlano;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public String getObservacao() {
        return observacao;
    }

    public Integer getOrdemExecucao() {
        return ordemExecucao;
    }

    /**
     * null gives false, so only an explicit true from the JSON or the field turns this on.
     */
    public Boolean getProvisionaTelefonia() {
        return provisionaTelefonia != null ? provisionaTelefonia : false;
    }

    public RegraMovimentacao getRegraMovimentacao() {
        return regraMovimentacao;
    }

    /**
     * The null branch can only run if reflection writes null into the final field; otherwise this
     * returns the initial true.
     */
    public Boolean getReservaSaida() { return reservaSaida != null ? reservaSaida : true; }

    public String getSenhaEquipamento() {
        return senhaEquipamento;
    }

    public String getSenhaRadius() {
        return senhaRadius;
    }

    public String getSerialEquipamento() {
        return serialEquipamento;
    }

    public List<Servico> getServicos() {
        return servicos;
    }

    public Double getSinalONT() {
        return sinalONT;
    }

    public String getStatusAtendimento() {
        return statusAtendimento;
    }

    public String getStatusContrato() {
        return statusContrato;
    }

    public String getTecnologia() {
        return tecnologia;
    }

    public String getTelefoneCliente() {
        return telefoneCliente;
    }

    public String getTipoAtendimento() {
        return tipoAtendimento;
    }

    public String getTipoEquipamento() {
        return tipoEquipamento;
    }

    public String getTipoServico() {
        return tipoServico;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this record.
     */
    public Date getUltimoProvisionamento() {
        return ultimoProvisionamento;
    }

    public String getVelocidadePersonalizada() {
        return velocidadePersonalizada;
    }

    public String getVelocidadePlano() {
        return velocidadePlano;
    }

    public String getWifiSenha() {
        return wifiSenha;
    }

    public String getWifiUsuario() {
        return wifiUsuario;
    }

    /**
     * Primitive flags use is-getters and never return null, unlike the boxed Boolean getters
     * above.
     */
    public boolean isComErro() {
        return comErro;
    }

    public boolean isEmiteCobrancaVisitaImprodutiva() {
        return emiteCobrancaVisitaImprodutiva;
    }

    /**
     * Only some ids have setters; codCliente, codContratoAntigo and idEmpresa, for example, have
     * none and are set only through reflection such as Gson's.
     */
    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public void setCodContrato(Long codContrato) {
        this.codContrato = codContrato;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setComErro(boolean comErro) {
        this.comErro = comErro;
    }

    public void setCorAtendimento(String corAtendimento) {
        this.corAtendimento = corAtendimento;
    }

    public void setDadosMapeamento(DadosMapeamento dadosMapeamento) {
        this.dadosMapeamento = dadosMapeamento;
    }

    public void setDataFimVisita(Long dataFimVisita) {
        this.dataFimVisita = dataFimVisita;
    }

    /**
     * Passing null here makes getDataPrevistaFim fall back to dataAgendamento again.
     */
    public void setDataPrevistaFim(Long dataPrevistaFim) {
        this.dataPrevistaFim = dataPrevistaFim;
    }

    public void setDataPrevistaInicio(Long dataPrevistaInicio) {
        this.dataPrevistaInicio = dataPrevistaInicio;
    }

    public void setDocEntry(String docEntry) {
        this.docEntry = docEntry;
    }

    public void setDocumentoCliente(String documentoCliente) {
        this.documentoCliente = documentoCliente;
    }

    /**
     * Accepts null, which getFechado then returns unchanged.
     */
    public void setFechado(Boolean fechado) {
        this.fechado = fechado;
    }

    public void setFilialSapTecnico(Long filialSapTecnico) {
        this.filialSapTecnico = filialSapTecnico;
    }

    public void setIdGateway(Long idGateway) {
        this.idGateway = idGateway;
    }

    public void setIdInterface(Long idInterface) {
        this.idInterface = idInterface;
    }

    public void setIdRepetidora(Long idRepetidora) {
        this.idRepetidora = idRepetidora;
    }

    public void setJustificativaReagendamento(String justificativaReagendamento) {
        this.justificativaReagendamento = justificativaReagendamento;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public void setMac_onu(String mac_onu) { this.mac_onu = mac_onu; }

    public void setMotivoErro(String motivoErro) {
        this.motivoErro = motivoErro;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setOrdemExecucao(Integer ordemExecucao) {
        this.ordemExecucao = ordemExecucao;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    /**
     * Stores the given list reference, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setServicos(List<Servico> servicos) {
        this.servicos = servicos;
    }

    /**
     * Numeric setter for the same field that setSinal fills from text; passing null here clears
     * the signal.
     */
    public void setSinalONT(Double sinalONT) {
        this.sinalONT = sinalONT;
    }

    /**
     * Stores a signal read as text (dBm) in sinalONT. Text that is not a number throws
     * NumberFormatException.
     */
    public void setSinal(String sinal) {
        // Double.parseDouble trims surrounding whitespace, so " -21.5 " stores -21.5; a null
        // argument throws NullPointerException, so setSinal cannot clear the field the way
        // setSinalONT(null) can.
        this.sinalONT = Double.parseDouble(sinal);
    }

    public void setStatusContrato(String statusContrato) {
        this.statusContrato = statusContrato;
    }

    public void setTecnologia(String tecnologia) {
        this.tecnologia = tecnologia;
    }

    public void setTipoAtendimento(String tipoAtendimento) {
        this.tipoAtendimento = tipoAtendimento;
    }

    /**
     * Stores the caller's Date object itself, so changes the caller makes to it later show here.
     */
    public void setUltimoProvisionamento(Date ultimoProvisionamento) { this.ultimoProvisionamento = ultimoProvisionamento;
    }

    public void setWifiSenha(String wifiSenha) {
        this.wifiSenha = wifiSenha;
    }

    public void setWifiUsuario(String wifiUsuario) {
        this.wifiUsuario = wifiUsuario;
    }

    /**
     * Reads raw fields, not getters, so fallbacks never show: a null dataPrevistaFim prints as
     * null even though the getter returns dataAgendamento. String fields sit inside single quotes,
     * so a null string prints as 'null', the same as the text "null"; nested objects and lists
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "Atendimento{" +
                "codAtendimento=" + codAtendimento +
                ", nomeCliente='" + nomeCliente + '\'' +
                ", documentoCliente='" + documentoCliente + '\'' +
                ", tipoAtendimento='" + tipoAtendimento + '\'' +
                ", numeroProtocolo='" + numeroProtocolo + '\'' +
                ", nomePlano='" + nomePlano + '\'' +
                ", statusAtendimento='" + statusAtendimento + '\'' +
                ", lacre='" + lacre + '\'' +
                ", mac_onu='" + mac_onu + '\'' +
                ", codContrato=" + codContrato +
                ", dataAbertura=" + dataAbertura +
                ", dataAgendamento=" + dataAgendamento +
                ", corAtendimento='" + corAtendimento + '\'' +
                ", observacao='" + observacao + '\'' +
                ", tecnologia='" + tecnologia + '\'' +
                ", statusContrato='" + statusContrato + '\'' +
                ", justificativaReagendamento='" + justificativaReagendamento + '\'' +
                ", idTecnologia=" + idTecnologia +
                ", loginRadius='" + loginRadius + '\'' +
                ", senhaRadius='" + senhaRadius + '\'' +
                ", tipoServico='" + tipoServico + '\'' +
                ", idInterface=" + idInterface +
                ", idGateway=" + idGateway +
                ", idRepetidora=" + idRepetidora +
                ", codContratoAntigo=" + codContratoAntigo +
                ", codCliente=" + codCliente +
                ", idFilialSap=" + idFilialSap +
                ", descricao='" + descricao + '\'' +
                ", senhaEquipamento='" + senhaEquipamento + '\'' +
                ", fechado=" + fechado +
                ", loginPadrao=" + loginPadrao +
                ", reservaSaida=" + reservaSaida +
                ", telefoneCliente='" + telefoneCliente + '\'' +
                ", dadosMapeamento=" + dadosMapeamento +
                ", fechamentos=" + fechamentos +
                ", codTecnico=" + codTecnico +
                ", idTipoContrato=" + idTipoContrato +
                ", idEmpresa=" + idEmpresa +
                ", dataPrevistaInicio=" + dataPrevistaInicio +
                ", dataPrevistaFim=" + dataPrevistaFim +
                ", geraCobrancaVisitaUpgradeDowngrade=" + geraCobrancaVisitaUpgradeDowngrade +
                ", docEntry='" + docEntry + '\'' +
                ", dataFimVisita=" + dataFimVisita +
                ", filialSapTecnico=" + filialSapTecnico +
                ", movimentaEstoqueAtendimento=" + movimentaEstoqueAtendimento +
                ", wifiUsuario='" + wifiUsuario + '\'' +
                ", wifiSenha='" + wifiSenha + '\'' +
                ", serialEquipamento='" + serialEquipamento + '\'' +
                ", velocidadePlano='" + velocidadePlano + '\'' +
                ", downloadUpload='" + downloadUpload + '\'' +
                ", velocidadePersonalizada='" + velocidadePersonalizada + '\'' +
                ", downloadUploadPersonalizado='" + downloadUploadPersonalizado + '\'' +
                ", condominioCM=" + condominioCM +
                ", fornecedorEquipamentos=" + fornecedorEquipamentos +
                ", modeloEquipamento='" + modeloEquipamento + '\'' +
                ", idFornecedorEquipamento=" + idFornecedorEquipamento +
                ", provisionaTelefonia=" + provisionaTelefonia +
                ", tipoEquipamento='" + tipoEquipamento + '\'' +
                ", regraMovimentacao=" + regraMovimentacao +
                ", enderecoContrato=" + enderecoContrato +
                ", comErro=" + comErro +
                ", motivoErro='" + motivoErro + '\'' +
                ", idTecnologiaSAP=" + idTecnologiaSAP +
                ", ordemExecucao=" + ordemExecucao +
                ", sinalONT=" + sinalONT +
                ", emiteCobrancaVisitaImprodutiva=" + emiteCobrancaVisitaImprodutiva +
                ", servicos=" + servicos +
                ", ultimoProvisionamento=" + ultimoProvisionamento +
                '}';
    }

}
