/*
 * Receives the reply to the login call, which Gson fills from the keys named in each
 * @SerializedName. The reply carries the technician's code and name, the assigned atendimentos,
 * the equipment and material stock, two behaviour flags and the SAP settings. Keys missing from
 * the reply leave object fields null and the two boolean flags false. An "error" key carries the
 * failure text, and it is up to callers to check it before reading the rest.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.filial.Filial;
import br.net.rallazo.Class.filial.SAP;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LoginRetorno {
    @SerializedName("CodTecnico")
    private Long codTecnico;
    @SerializedName("NomeTecnico")
    private String nomeTecnico;
    @SerializedName("Atendimentos")
    private Atendimentos atendimentos;
    /**
     * "Patrimonio" and "Materiais" map to single wrapper objects here, not to the lists
     * ApiResponse uses for the same keys, so neither class can parse the other's form of these
     * fields.
     */
    @SerializedName("Patrimonio")
    private PatrimonioTecnico patrimonioTecnico;
    @SerializedName("Materiais")
    private MateriaisTecnico materiaisTecnico;
    @SerializedName("error")
    private String error;
    /**
     * Both flags are primitive booleans, so a reply that omits either key reads as false, the same
     * as an explicit false.
     */
    @SerializedName("ExecutaOrdemAgendamento")
    private boolean executaOrdemAgendamento;
    @SerializedName("RealizaExecucaoOrdem")
    private boolean realizaExecucaoOrdem;
    /**
     * IntegraSap arrives as a string rather than a boolean, so callers compare its text. Gson
     * still reads a JSON boolean into it as "true" or "false".
     */
    @SerializedName("IntegraSap")
    private String integraSap;
    @SerializedName("DepositoSAP")
    private String depositoSAP;
    /**
     * HorarioReverter is kept as the raw string from the reply, and no time parsing happens in
     * this class.
     */
    @SerializedName("HorarioReverter")
    private String horarioReverter;
    /**
     * FiliaisSAP is null, not an empty list, when the key is absent.
     */
    @SerializedName("FiliaisSAP")
    private List<Filial> filiaisSAP;
    @SerializedName("SAP")
    private SAP sap;

    public Atendimentos getAtendimentos() {
        return atendimentos;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public String getDepositoSAP() {
        return depositoSAP;
    }

    public String getError(){
        return error;
    }

    public List<Filial> getFiliaisSAP() { return filiaisSAP; }

    public String getHorarioReverter(){
        return horarioReverter;
    }

    public String getIntegraSap() { return integraSap; }

    public MateriaisTecnico getMateriaisTecnico() {
        return materiaisTecnico;
    }

    public String getNomeTecnico() {
        return nomeTecnico;
    }

    public PatrimonioTecnico getPatrimonioTecnico() {
        return patrimonioTecnico;
    }

    public SAP getSap() {
        return sap;
    }

    public boolean isExecutaOrdemAgendamento() {
        return executaOrdemAgendamento;
    }

    public boolean isRealizaExecucaoOrdem() { return realizaExecucaoOrdem; }

    public void setAtendimentos(Atendimentos atendimentos) {
        this.atendimentos = atendimentos;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setDepositoSAP(String depositoSAP) { this.depositoSAP = depositoSAP; }

    public void setError(String error) {  this.error = error; }

    public void setExecutaOrdemAgendamento(boolean executaOrdemAgendamento) {
        this.executaOrdemAgendamento = executaOrdemAgendamento;
    }

    public void setFiliaisSAP(List<Filial> filiaisSAP) { this.filiaisSAP = filiaisSAP; }

    public void setHorarioReverter(String horarioReverter) { this.horarioReverter = horarioReverter; }

    public void setIntegraSap(String intragraSap) { this.integraSap = intragraSap; }

    public void setMateriaisTecnico(MateriaisTecnico materiaisTecnico) {
        this.materiaisTecnico = materiaisTecnico;
    }

    public void setNomeTecnico(String nomeTecnico) {
        this.nomeTecnico = nomeTecnico;
    }

    public void setPatrimonioTecnico(PatrimonioTecnico patrimonioTecnico) {
        this.patrimonioTecnico = patrimonioTecnico;
    }

    public void setRealizaExecucaoOrdem(boolean realizaExecucaoOrdem) { this.realizaExecucaoOrdem = realizaExecucaoOrdem; }

    public void setSap(SAP sap) {
        this.sap = sap;
    }

    /**
     * Lists only the technician and stock fields. Error, the flags and the SAP data are left out,
     * so a logged failed login shows no error text.
     */
    @NonNull
    @Override
    public String toString() {
        return "LoginRetorno{" +
                "codTecnico=" + codTecnico +
                ", nomeTecnico='" + nomeTecnico + '\'' +
                ", atendimentos=" + atendimentos +
                ", patrimonioTecnico=" + patrimonioTecnico +
                ", materiaisTecnico=" + materiaisTecnico +
                '}';
    }
}
