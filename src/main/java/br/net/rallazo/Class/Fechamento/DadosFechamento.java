/*
 * Collects what is recorded when a service call is closed, serialized by Gson under the JSON keys
 * in its annotations and marked as an ObjectBox entity. Besides scalar fields, it holds six lists:
 * three of EquipamentoFechamento and MaterialFechamento entries and three of the stock types
 * Equipamento and Material. A block of aliases at the end reads and writes these same fields under
 * other names, so several setters overwrite one another and the last call wins.
 */
package br.net.rallazo.Class.Fechamento;

import android.util.Log;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

@Entity
public class DadosFechamento {

    /**
     * Service call number; the alias setId writes this same field.
     */
    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    /**
     * Set only by the two-argument constructor; no setter is declared.
     */
    @SerializedName("IDEmpresa")
    private Long idEmpresa;

    /**
     * Four setters write this field: this one's counterpart setDataInicioAtendimento and three
     * aliases further down.
     */
    @SerializedName("DataInicioAtendimento")
    private String dataInicioAtendimento;

    /**
     * Written by setJustificativaReagendamento and by four aliases, so whichever is called last
     * decides the value.
     */
    @SerializedName("JustificativaReagendamento")
    private String justificativaReagendamento;

    @SerializedName("CodTecnico")
    private Long codTecnico;

    /**
     * Also used as getObservacao/setObservacao; it is a separate field from obsFechamentoLog.
     */
    @SerializedName("ObsFechamento")
    private String obsFechamento;

    /**
     * Also reached as getCodFechamento and setCodFechamento.
     */
    @SerializedName("IDFechamento")
    private Long idFechamento;

    /**
     * Has a getter but no setter, and neither constructor sets it.
     */
    @SerializedName("ReagendarCliente")
    private String reagendarCliente;

    /**
     * Has a getter but no setter. It is a plain String, separate from the dadosMapeamentoIntegrado
     * object below.
     */
    @SerializedName("DadosMapeamento")
    private String dadosMapeamento;

    @SerializedName("IDInterface")
    private Long idInterface;

    @SerializedName("Lacre")
    private String lacre;

    /**
     * Stored without colons or hyphens; see setMaconu.
     */
    @SerializedName("MACONU")
    private String maconu;

    /**
     * Also reached as getCodSaida and setCodSaida.
     */
    @SerializedName("IDSaidaCaixaEscolhida")
    private String idSaidaCaixaEscolhida;

    /**
     * Kept as a String. positionGeraCobranca is a separate Integer, and neither setter updates the
     * other.
     */
    @SerializedName("GeraCobranca")
    private String geraCobranca;

    @SerializedName("IDLocationCM")
    private Long idLocationCM;

    @SerializedName("IDComponenteCM")
    private String idComponenteCM;

    @SerializedName("IDPortaComponenteCM")
    private String idPortaComponenteCM;

    @SerializedName("CentroDeCusto")
    private String centroDeCusto;

    @SerializedName("IDFilialSap")
    private Long idFilialSap;

    /**
     * Has a getter but no setter, and neither constructor sets it.
     */
    @SerializedName("DocEntry")
    private String docEntry;

    @SerializedName("WifiUsuario")
    private String wifiUsuario;

    @SerializedName("WifiSenha")
    private String wifiSenha;

    @SerializedName("SerialEquipamento")
    private String serialEquipamento;

    /**
     * Also read and written as getSinal and setSinal.
     */
    @SerializedName("SinalColetado")
    private String sinalColetado;

    /**
     * Both constructors create an empty instance, so getModeloEquipamento and
     * getEquipamentoProvisionamento return an object unless a setter stores null.
     */
    @SerializedName("ModeloEquipamento")
    private ModeloEquipamento modeloEquipamento;

    @Transient
    private Integer positionGeraCobranca;

    @Transient
    private Integer positionTipoFechamento;

    @Transient
    private Integer positionFornecedor;

    /**
     * The three movimentacao lists hold EquipamentoFechamento and MaterialFechamento entries,
     * while the baixa and devolucao lists hold the stock types Equipamento and Material.
     */
    @SerializedName("MovimentacaoEquipamento")
    private List<EquipamentoFechamento> movimentacaoEquipamento;

    @SerializedName("MovimentacaoMaterial")
    private List<MaterialFechamento> movimentacaoMaterial;

    @SerializedName("MovimentacaoRetirada")
    private List<EquipamentoFechamento> movimentacaoRetirada;

    @SerializedName("BaixaEquipamento")
    private List<Equipamento> baixaEquipamento;

    @SerializedName("BaixaMaterial")
    private List<Material> baixaMaterial;

    @SerializedName("DevolucaoEquipamento")
    private List<Equipamento> devolucaoEquipamento;

    /**
     * The three movimentou flags are Boolean objects. Both constructors set them to false, but a
     * setter can still store null.
     */
    @SerializedName("MovimentouEquipamento")
    private Boolean movimentouEquipamento;

    @SerializedName("MovimentouMaterial")
    private Boolean movimentouMaterial;

    @SerializedName("MovimentouEquipamentoCliente")
    private Boolean movimentouEquipamentoCliente;

    /**
     * Its JSON key is spelled in lower camel case, unlike most keys here. Three alias setters also
     * write this field.
     */
    @SerializedName("obsFechamentoLog")
    private String obsFechamentoLog;

    /**
     * Also returned by the alias getMapeamentoOzMap; both constructors create an empty instance,
     * and no setter replaces it.
     */
    @SerializedName("DadosMapeamentoIntegrado")
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;

    /**
     * getIdServico and getCobrancaAnterior read this field, and setIdServico writes it.
     */
    @SerializedName("idServicoSelecionado")
    private Long idServicoSelecionado;

    /**
     * Starts every list empty and sets every nested object and flag. A closing built this way can
     * be added to at once, and when Gson fills it, keys missing from the JSON keep these defaults.
     */
    public DadosFechamento() {
        this.movimentacaoEquipamento = new ArrayList<>();
        this.movimentacaoMaterial = new ArrayList<>();
        this.movimentacaoRetirada = new ArrayList<>();
        this.baixaEquipamento = new ArrayList<>();
        this.baixaMaterial = new ArrayList<>();
        this.devolucaoEquipamento = new ArrayList<>();
        this.modeloEquipamento = new ModeloEquipamento();
        this.movimentouEquipamento = false;
        this.movimentouMaterial = false;
        this.movimentouEquipamentoCliente = false;
        this.dadosMapeamentoIntegrado = new DadosMapeamentoIntegrado();
    }

    /**
     * Sets the call and company ids, the nested objects and the flags, but leaves all six lists
     * null. A caller must set a list before adding to it; with default settings, Gson leaves the
     * null lists out of the JSON.
     */
    public DadosFechamento(Long codAtendimento, Long idEmpresa) {
        this.codAtendimento = codAtendimento;
        this.modeloEquipamento = new ModeloEquipamento();
        this.movimentouEquipamento = false;
        this.movimentouMaterial = false;
        this.movimentouEquipamentoCliente = false;
        this.idEmpresa = idEmpresa;
        this.dadosMapeamentoIntegrado = new DadosMapeamentoIntegrado();
    }

    public List<EquipamentoFechamento> getMovimentacaoRetirada() {
        return movimentacaoRetirada;
    }

    public Boolean getMovimentouEquipamento() {
        return movimentouEquipamento;
    }

    public Boolean getMovimentouEquipamentoCliente() {
        return movimentouEquipamentoCliente;
    }

    public Boolean getMovimentouMaterial() {
        return movimentouMaterial;
    }

    public String getObsFechamento() {
        return obsFechamento;
    }

    public String getObsFechamentoLog() {
        return this.obsFechamentoLog;
    }

    public Integer getPositionFornecedor() {
        return positionFornecedor;
    }

    public Integer getPositionGeraCobranca() {
        return positionGeraCobranca;
    }

    public Integer getPositionTipoFechamento() {
        return positionTipoFechamento;
    }

    public String getReagendarCliente() {
        return reagendarCliente;
    }

    public String getSerialEquipamento() {
        return this.serialEquipamento;
    }

    public String getSinalColetado() {
        return this.sinalColetado;
    }

    public String getWifiSenha() {
        return this.wifiSenha;
    }

    public String getWifiUsuario() {
        return this.wifiUsuario;
    }

    /**
     * The list setters store the given list itself, so later changes to the caller's list show up
     * here, and the getters hand back that same list.
     */
    public void setBaixaEquipamento(List<Equipamento> baixaEquipamento) {
        this.baixaEquipamento = baixaEquipamento;
    }

    public void setBaixaMaterial(List<Material> baixaMaterial) {
        this.baixaMaterial = baixaMaterial;
    }

    public void setCentroDeCusto(String centroDeCusto) {
        this.centroDeCusto = centroDeCusto;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setDataInicioAtendimento(String dataInicioAtendimento) {
        this.dataInicioAtendimento = dataInicioAtendimento;
    }

    public void setDevolucaoEquipamento(List<Equipamento> devolucaoEquipamento) {
        this.devolucaoEquipamento = devolucaoEquipamento;
    }

    public void setGeraCobranca(String geraCobranca) {
        this.geraCobranca = geraCobranca;
    }

    public void setIdComponenteCM(String idComponenteCM) {
        this.idComponenteCM = idComponenteCM;
    }

    public void setIdFechamento(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public void setIdFilialSap(Long idFilialSap) {
        this.idFilialSap = idFilialSap;
    }

    public void setIdInterface(Long idInterface) {
        this.idInterface = idInterface;
    }

    public List<Equipamento> getBaixaEquipamento() {
        return this.baixaEquipamento;
    }

    public void setIdLocationCM(Long idLocationCM) {
        this.idLocationCM = idLocationCM;
    }

    public List<Material> getBaixaMaterial() {
        return this.baixaMaterial;
    }

    public void setIdPortaComponenteCM(String idPortaComponenteCM) {
        this.idPortaComponenteCM = idPortaComponenteCM;
    }

    public String getCentroDeCusto() {
        return this.centroDeCusto;
    }

    public void setIdSaidaCaixaEscolhida(String idSaidaCaixaEscolhida) {
        this.idSaidaCaixaEscolhida = idSaidaCaixaEscolhida;
    }

    public Long getCodAtendimento() {
        return this.codAtendimento;
    }

    public void setIdServicoSelecionado(Long idServicoSelecionado) {
        this.idServicoSelecionado = idServicoSelecionado;
    }

    public Long getCodTecnico() {
        return this.codTecnico;
    }

    public void setJustificativaReagendamento(String justificativaReagendamento) {
        this.justificativaReagendamento = justificativaReagendamento;
    }

    public String getDadosMapeamento() {
        return this.dadosMapeamento;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return this.dadosMapeamentoIntegrado;
    }

    public void setMaconu(String maconu) {
        // Logs the cleaned value at error level under the tag "setMaconu " before storing it.
        Log.e("setMaconu ", "" + maconu.replaceAll(":", "").replaceAll("-", ""));
        // Removes every ":" and "-", so "AA:BB-CC:DD" becomes "AABBCCDD". A null argument throws
        // NullPointerException at the log call above, before the field changes.
        this.maconu = maconu.replaceAll(":", "").replaceAll("-", "");
    }

    public String getDataInicioAtendimento() {
        return this.dataInicioAtendimento;
    }

    public void setModeloEquipamento(ModeloEquipamento modeloEquipamento) {
        this.modeloEquipamento = modeloEquipamento;
    }

    public List<Equipamento> getDevolucaoEquipamento() {
        return this.devolucaoEquipamento;
    }

    public void setMovimentacaoEquipamento(List<EquipamentoFechamento> movimentacaoEquipamento) {
        this.movimentacaoEquipamento = movimentacaoEquipamento;
    }

    public String getDocEntry() {
        return this.docEntry;
    }

    public void setMovimentacaoMaterial(List<MaterialFechamento> movimentacaoMaterial) {
        this.movimentacaoMaterial = movimentacaoMaterial;
    }

    public String getGeraCobranca() {
        return this.geraCobranca;
    }

    public void setMovimentacaoRetirada(List<EquipamentoFechamento> movimentacaoRetirada) {
        this.movimentacaoRetirada = movimentacaoRetirada;
    }

    public String getIdComponenteCM() {
        return this.idComponenteCM;
    }

    public void setMovimentouEquipamento(Boolean movimentouEquipamento) {
        this.movimentouEquipamento = movimentouEquipamento;
    }

    public Long getIdEmpresa() {
        return this.idEmpresa;
    }

    public void setMovimentouEquipamentoCliente(Boolean movimentouEquipamentoCliente) {
        this.movimentouEquipamentoCliente = movimentouEquipamentoCliente;
    }

    public Long getIdFechamento() {
        return this.idFechamento;
    }

    public void setMovimentouMaterial(Boolean movimentouMaterial) {
        this.movimentouMaterial = movimentouMaterial;
    }

    public Long getIdFilialSap() {
        return this.idFilialSap;
    }

    public void setObsFechamento(String obsFechamento) {
        this.obsFechamento = obsFechamento;
    }

    public Long getIdInterface() {
        return this.idInterface;
    }

    public void setObsFechamentoLog(String obsFechamentoLog) {
        this.obsFechamentoLog = obsFechamentoLog;
    }

    public Long getIdLocationCM() {
        return this.idLocationCM;
    }

    public void setPositionFornecedor(Integer positionFornecedor) {
        this.positionFornecedor = positionFornecedor;
    }

    public String getIdPortaComponenteCM() {
        return this.idPortaComponenteCM;
    }

    public void setPositionGeraCobranca(Integer positionGeraCobranca) {
        this.positionGeraCobranca = positionGeraCobranca;
    }

    public String getIdSaidaCaixaEscolhida() {
        return this.idSaidaCaixaEscolhida;
    }

    public void setPositionTipoFechamento(Integer positionTipoFechamento) {
        this.positionTipoFechamento = positionTipoFechamento;
    }

    public Long getIdServicoSelecionado() {
        return this.idServicoSelecionado;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    @Override
    public String toString() {
        // Prints every field, including the transient positions and the Wi-Fi fields. Lists print
        // through their elements' toString, so a Material appears as, for example, 12 - Cabo/3.0.
        return "DadosFechamento{" +
                "codAtendimento=" + codAtendimento +
                ", dataInicioAtendimento='" + dataInicioAtendimento + '\'' +
                ", justificativaReagendamento='" + justificativaReagendamento + '\'' +
                ", codTecnico=" + codTecnico +
                ", obsFechamento='" + obsFechamento + '\'' +
                ", idFechamento=" + idFechamento +
                ", reagendarCliente='" + reagendarCliente + '\'' +
                ", dadosMapeamento='" + dadosMapeamento + '\'' +
                ", idInterface=" + idInterface +
                ", lacre='" + lacre + '\'' +
                ", maconu='" + maconu + '\'' +
                ", idSaidaCaixaEscolhida='" + idSaidaCaixaEscolhida + '\'' +
                ", geraCobranca='" + geraCobranca + '\'' +
                ", idLocationCM=" + idLocationCM +
                ", idComponenteCM='" + idComponenteCM + '\'' +
                ", idPortaComponenteCM='" + idPortaComponenteCM + '\'' +
                ", centroDeCusto='" + centroDeCusto + '\'' +
                ", idFilialSap=" + idFilialSap +
                ", docEntry='" + docEntry + '\'' +
                ", wifiUsuario='" + wifiUsuario + '\'' +
                ", wifiSenha='" + wifiSenha + '\'' +
                ", serialEquipamento='" + serialEquipamento + '\'' +
                ", sinalColetado='" + sinalColetado + '\'' +
                ", modeloEquipamento=" + modeloEquipamento +
                ", positionGeraCobranca=" + positionGeraCobranca +
                ", positionTipoFechamento=" + positionTipoFechamento +
                ", positionFornecedor=" + positionFornecedor +
                ", movimentacaoEquipamento=" + movimentacaoEquipamento +
                ", movimentacaoMaterial=" + movimentacaoMaterial +
                ", movimentacaoRetirada=" + movimentacaoRetirada +
                ", baixaEquipamento=" + baixaEquipamento +
                ", baixaMaterial=" + baixaMaterial +
                ", devolucaoEquipamento=" + devolucaoEquipamento +
                ", movimentouEquipamento=" + movimentouEquipamento +
                ", movimentouMaterial=" + movimentouMaterial +
                ", movimentouEquipamentoCliente=" + movimentouEquipamentoCliente +
                ", idEmpresa=" + idEmpresa +
                ", obsFechamentoLog='" + obsFechamentoLog + '\'' +
                ", dadosMapeamentoIntegrado=" + dadosMapeamentoIntegrado +
                ", idServicoSelecionado=" + idServicoSelecionado +
                '}';
    }

    public String getJustificativaReagendamento() {
        return this.justificativaReagendamento;
    }

    public void setSinalColetado(String sinalColetado) {
        this.sinalColetado = sinalColetado;
    }

    public String getLacre() {
        return this.lacre;
    }

    public void setWifiSenha(String wifiSenha) {
        this.wifiSenha = wifiSenha;
    }

    public String getMaconu() {
        return this.maconu;
    }

    public void setWifiUsuario(String wifiUsuario) {
        this.wifiUsuario = wifiUsuario;
    }

    public ModeloEquipamento getModeloEquipamento() {
        return this.modeloEquipamento;
    }

    public List<EquipamentoFechamento> getMovimentacaoEquipamento() {
        return this.movimentacaoEquipamento;
    }

    public List<MaterialFechamento> getMovimentacaoMaterial() {
        return this.movimentacaoMaterial;
    }

    /*
     * Other names the closing screens use for the fields above. Each reads or writes the same
     * field as the accessor it stands for; nothing here is stored separately.
     */
    public void setId(long id) { this.codAtendimento = id; }

    /**
     * Together with setCodFechamento, gives a second name for idFechamento, serialized as
     * IDFechamento.
     */
    public Long getCodFechamento() { return idFechamento; }

    public void setCodFechamento(Long codFechamento) { this.idFechamento = codFechamento; }

    public String getCodSaida() { return idSaidaCaixaEscolhida; }

    public void setCodSaida(String codSaida) { this.idSaidaCaixaEscolhida = codSaida; }

    public Long getIdServico() { return idServicoSelecionado; }

    /**
     * Returns idServicoSelecionado, the same value as getIdServico; no separate field backs this
     * name.
     */
    public Long getCobrancaAnterior() { return idServicoSelecionado; }

    public void setIdServico(Long idServico) { this.idServicoSelecionado = idServico; }

    public String getMacOnu() { return maconu; }

    /**
     * Goes through setMaconu, so separators are stripped and null throws the same way.
     */
    public void setMacOnu(String macOnu) { setMaconu(macOnu); }

    public String getSinal() { return sinalColetado; }

    public void setSinal(String sinal) { this.sinalColetado = sinal; }

    public ModeloEquipamento getEquipamentoProvisionamento() { return modeloEquipamento; }

    public DadosMapeamentoIntegrado getMapeamentoOzMap() { return dadosMapeamentoIntegrado; }

    /**
     * setInicioAtividade, setDataInicio and setDataInicioAtividade all write
     * dataInicioAtendimento, so the last one called wins.
     */
    public void setInicioAtividade(String inicioAtividade) { this.dataInicioAtendimento = inicioAtividade; }

    public void setDataInicio(String dataInicio) { this.dataInicioAtendimento = dataInicio; }

    public void setDataInicioAtividade(String dataInicioAtividade) { this.dataInicioAtendimento = dataInicioAtividade; }

    /**
     * getObservacao and setObservacao use obsFechamento, while the three setObservacao* setters
     * below write obsFechamentoLog instead.
     */
    public String getObservacao() { return obsFechamento; }

    public void setObservacao(String observacao) { this.obsFechamento = observacao; }

    /**
     * Each of these three overwrites obsFechamentoLog. For example, setObservacaoTecnico("a")
     * followed by setObservacaoOriginal("b") leaves "b".
     */
    public void setObservacaoTecnico(String observacaoTecnico) { this.obsFechamentoLog = observacaoTecnico; }

    public void setObservacaoOriginal(String observacaoOriginal) { this.obsFechamentoLog = observacaoOriginal; }

    public void setObservacaoFechamento(String observacaoFechamento) { this.obsFechamentoLog = observacaoFechamento; }

    /**
     * All four setters from here write justificativaReagendamento, so only the last value set is
     * sent under JustificativaReagendamento.
     */
    public void setJustificativa(String justificativa) { this.justificativaReagendamento = justificativa; }

    public void setLogFechamento(String logFechamento) { this.justificativaReagendamento = logFechamento; }

    public void setMotivo(String motivo) { this.justificativaReagendamento = motivo; }

    public void setObservacaoAdicional(String observacaoAdicional) { this.justificativaReagendamento = observacaoAdicional; }

    /**
     * PosicaoCobranca maps to positionGeraCobranca, while both PosicaoTipoFechamento and
     * PosicaoFechamento map to positionTipoFechamento.
     */
    public Integer getPosicaoCobranca() { return positionGeraCobranca; }

    public void setPosicaoCobranca(Integer posicaoCobranca) { this.positionGeraCobranca = posicaoCobranca; }

    public Integer getPosicaoTipoFechamento() { return positionTipoFechamento; }

    public void setPosicaoTipoFechamento(Integer posicaoTipoFechamento) { this.positionTipoFechamento = posicaoTipoFechamento; }

    public Integer getPosicaoFechamento() { return positionTipoFechamento; }

    public void setPosicaoFechamento(Integer posicaoFechamento) { this.positionTipoFechamento = posicaoFechamento; }

    public Integer getPosicaoFornecedor() { return positionFornecedor; }

    public void setPosicaoFornecedor(Integer posicaoFornecedor) { this.positionFornecedor = posicaoFornecedor; }

    /**
     * These flag aliases return the boxed field, so using an is* result as a plain boolean throws
     * NullPointerException if a setter stored null.
     */
    public Boolean getMovimentaEquipamento() { return movimentouEquipamento; }

    public Boolean isMovimentaEquipamento() { return movimentouEquipamento; }

    public Boolean isMovimentouEquipamento() { return movimentouEquipamento; }

    public void setMovimentaEquipamento(Boolean movimentaEquipamento) { this.movimentouEquipamento = movimentaEquipamento; }

    public Boolean getMovimentaEquipamentoCliente() { return movimentouEquipamentoCliente; }

    public Boolean isMovimentaEquipamentoCliente() { return movimentouEquipamentoCliente; }

    public Boolean isMovimentouEquipamentoCliente() { return movimentouEquipamentoCliente; }

    public void setMovimentaEquipamentoCliente(Boolean movimentaEquipamentoCliente) { this.movimentouEquipamentoCliente = movimentaEquipamentoCliente; }

    public Boolean getMovimentaMaterial() { return movimentouMaterial; }

    public Boolean isMovimentaMaterial() { return movimentouMaterial; }

    public Boolean isMovimentouMaterial() { return movimentouMaterial; }

    public void setMovimentaMaterial(Boolean movimentaMaterial) { this.movimentouMaterial = movimentaMaterial; }

    // Technician's equipment and material used (SAP: baixa*, otherwise movimentacao*).
    public List<Equipamento> getEquipamentos() { return baixaEquipamento; }

    public void setEquipamentos(List<Equipamento> equipamentos) { this.baixaEquipamento = equipamentos; }

    /**
     * getEquipamentos and getEquipamentosSap return the same list object, so an item added through
     * one appears through the other and in BaixaEquipamento.
     */
    public List<Equipamento> getEquipamentosSap() { return baixaEquipamento; }

    public void setEquipamentosSap(List<Equipamento> equipamentosSap) { this.baixaEquipamento = equipamentosSap; }

    /**
     * EquipamentosFechamento and EquipamentosMovimentados both name movimentacaoEquipamento, which
     * is serialized as MovimentacaoEquipamento.
     */
    public List<EquipamentoFechamento> getEquipamentosFechamento() { return movimentacaoEquipamento; }

    public void setEquipamentosFechamento(List<EquipamentoFechamento> equipamentosFechamento) { this.movimentacaoEquipamento = equipamentosFechamento; }

    public List<EquipamentoFechamento> getEquipamentosMovimentados() { return movimentacaoEquipamento; }

    public void setEquipamentosMovimentados(List<EquipamentoFechamento> equipamentosMovimentados) { this.movimentacaoEquipamento = equipamentosMovimentados; }

    /**
     * The material aliases split the same way: Materiais and MateriaisSap share baixaMaterial,
     * while MateriaisFechamento and MateriaisMovimentados share movimentacaoMaterial.
     */
    public List<Material> getMateriais() { return baixaMaterial; }

    public void setMateriais(List<Material> materiais) { this.baixaMaterial = materiais; }

    public List<Material> getMateriaisSap() { return baixaMaterial; }

    public void setMateriaisSap(List<Material> materiaisSap) { this.baixaMaterial = materiaisSap; }

    public List<MaterialFechamento> getMateriaisFechamento() { return movimentacaoMaterial; }

    public void setMateriaisFechamento(List<MaterialFechamento> materiaisFechamento) { this.movimentacaoMaterial = materiaisFechamento; }

    public List<MaterialFechamento> getMateriaisMovimentados() { return movimentacaoMaterial; }

    public void setMateriaisMovimentados(List<MaterialFechamento> materiaisMovimentados) { this.movimentacaoMaterial = materiaisMovimentados; }

    // Client's equipment taken back (SAP: devolucaoEquipamento, otherwise movimentacaoRetirada).
    public List<Equipamento> getEquipamentosCliente() { return devolucaoEquipamento; }

    /**
     * EquipamentosCliente and EquipamentosClienteSap both write devolucaoEquipamento, so the later
     * call replaces the earlier list.
     */
    public void setEquipamentosCliente(List<Equipamento> equipamentosCliente) { this.devolucaoEquipamento = equipamentosCliente; }

    public List<Equipamento> getEquipamentosClienteSap() { return devolucaoEquipamento; }

    public void setEquipamentosClienteSap(List<Equipamento> equipamentosClienteSap) { this.devolucaoEquipamento = equipamentosClienteSap; }

    /**
     * Returns movimentacaoRetirada, which the no-argument constructor starts empty and the
     * two-argument one leaves null.
     */
    public List<EquipamentoFechamento> getEquipamentosClienteFechamento() { return movimentacaoRetirada; }

    public void setEquipamentosClienteFechamento(List<EquipamentoFechamento> equipamentosClienteFechamento) { this.movimentacaoRetirada = equipamentosClienteFechamento; }
}
