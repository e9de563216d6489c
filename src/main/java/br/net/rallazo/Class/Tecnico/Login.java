/*
 * Holds a technician's login data and settings, read through Gson and persisted as an ObjectBox
 * entity keyed by codTecnico, written by LoginCursor and described by LoginEntityInfo. Besides
 * identity and credentials, it carries a list of Filial records, a deposit code, the
 * horarioReverter string and two order flags that obrigatorioOrdemExecucao combines.
 */
package br.net.rallazo.Class.Tecnico;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import br.net.rallazo.Class.filial.Filial;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

import java.util.List;

@Keep
@Entity
public class Login {
    /**
     * Stored through FiliaisSAPConverter as a single String column rather than as related
     * entities.
     */
    @SerializedName("FiliaisSAP")
    private List<Filial> filiaisSAP;

    @SerializedName("HorarioReverter")
    private String horarioReverter;

    @SerializedName("codTecnico")
    private Long codTecnico;

    @SerializedName("nomeTecnico")
    private String nomeTecnico;

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("dataLogin")
    private Long dataLogin;

    @SerializedName("IntegraSap")
    private Boolean integraSap;

    @SerializedName("DepositoSAP")
    private String depositoSAP;

    /**
     * Both flags are primitive booleans, so they default to false when absent from the JSON or not
     * set by a constructor.
     */
    @SerializedName("RealizaExecucaoOrdem")
    private boolean realizaExecucaoOrdem;

    @SerializedName("ExecutaOrdemAgendamento")
    private boolean executaOrdemAgendamento;

    /**
     * Sets codTecnico to 0 rather than null; the cursor treats both as no key, so the store
     * assigns one on put.
     */
    public Login() {
        codTecnico = 0L;
    }

    /**
     * The last two parameters cross over: ordemAgendamento fills executaOrdemAgendamento and
     * execucaoOrdem fills realizaExecucaoOrdem, so callers must pass them in that order.
     */
    public Login(final Long codTecnico, final String nomeTecnico
            , final String usuario
            , final String senha
            , final Long dataLogin
            , final Boolean integraSap
            , final String depositoSAP
            , final String horarioReverter
            , final boolean ordemAgendamento
            , final boolean execucaoOrdem
    ) {
        this.codTecnico = codTecnico;
        this.nomeTecnico = nomeTecnico;
        this.usuario = usuario;
        this.senha = senha;
        this.dataLogin = dataLogin;
        this.integraSap = integraSap;
        this.depositoSAP = depositoSAP;
        this.realizaExecucaoOrdem = execucaoOrdem;
        this.executaOrdemAgendamento = ordemAgendamento;
        this.setHorarioReverter(horarioReverter);
    }

    /**
     * Sets only the credentials; codTecnico stays null and both flags stay false.
     */
    public Login(final String usuario
            , final String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public Long getDataLogin() {
        return dataLogin;
    }

    /**
     * Never returns null: a missing deposit gives an empty string and a present one is trimmed, so
     * ' 01 ' gives '01'. LoginCursor reads through this getter, so a null deposit is stored as an
     * empty string.
     */
    public String getDepositoSAP() {
        return (depositoSAP != null) ? depositoSAP.trim() : "";
    }

    public List<Filial> getFiliaisSAP() {
        return filiaisSAP;
    }

    public String getHorarioReverter() {
        return horarioReverter;
    }

    public Boolean getIntegraSap() {
        return integraSap;
    }

    public String getNomeTecnico() {
        return nomeTecnico;
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }

    public boolean isExecutaOrdemAgendamento() {
        return executaOrdemAgendamento;
    }

    public boolean isRealizaExecucaoOrdem() {
        return realizaExecucaoOrdem;
    }

    /**
     * True only when both flags are set; for example, realizaExecucaoOrdem true with
     * executaOrdemAgendamento false gives false.
     */
    public boolean obrigatorioOrdemExecucao() {
        return realizaExecucaoOrdem && executaOrdemAgendamento;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public void setDataLogin(Long dataLogin) {
        this.dataLogin = dataLogin;
    }

    public void setDepositoSAP(String depositoSAP) {
        this.depositoSAP = depositoSAP;
    }

    public void setFiliaisSAP(List<Filial> filiaisSAP) {
        this.filiaisSAP = filiaisSAP;
    }

    public void setHorarioReverter(String horarioReverter) {
        this.horarioReverter = horarioReverter;
    }

    public void setIntegraSap(Boolean integraSap) {
        this.integraSap = integraSap;
    }

    public void setNomeTecnico(String nomeTecnico) {
        this.nomeTecnico = nomeTecnico;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only codTecnico, nomeTecnico and usuario; the other fields do not appear.
        return "Login{" +
                "codTecnico=" + codTecnico +
                ", nomeTecnico='" + nomeTecnico + '\'' +
                ", usuario='" + usuario + '\'' +
                '}';
    }
}
