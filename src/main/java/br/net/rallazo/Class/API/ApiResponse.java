/*
 * One response type is shared by many endpoints. Gson fills whichever fields match keys present in
 * the reply and leaves the rest at their defaults: null for objects and false for the primitive
 * booleans. Callers test the fields their own endpoint sends, e.g. isOk(), getError() or
 * getSucesso(). Several keys differ only by case ("erro"/"Erro", "Status"/"status",
 * "error"/"Error"), and since Gson matches names exactly, each lands in its own field.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ApiResponse {
    /**
     * ok is a primitive, so a reply without "ok" reads as false, the same as an explicit false.
     */
    @SerializedName("ok")
    private boolean ok;
    @SerializedName("error")
    private String error;
    @SerializedName("Error")
    private String error2;
    /**
     * Three separate error keys are kept, and getError() merges them into one string.
     */
    @SerializedName("erro")
    private String error1;
    /**
     * A Boolean wrapper is used rather than boolean, so null means the reply had no "Revertido"
     * key.
     */
    @SerializedName("Revertido")
    private Boolean revertido;
    @SerializedName("success")
    private String success;
    @SerializedName("conexao")
    private String conexao;
    @SerializedName("autorizaONU")
    private String autorizaONU;
    @SerializedName("Status")
    private String Status;
    /**
     * "Erro" is a list of per-atendimento failures, unlike the "erro" string above. If a reply
     * sends a plain string under "Erro", Gson fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("Erro")
    private List<Erro> erro;
    @SerializedName("Sucesso")
    private List<Sucesso> sucesso;
    @SerializedName("Mensagens")
    private List<Mensagem> mensagens;
    /**
     * ativado, fechado and permitido are primitives too, so absent keys read as false.
     */
    @SerializedName("Ativado")
    private boolean ativado;
    @SerializedName("Fechado")
    private boolean fechado;
    @SerializedName("permitido")
    private boolean permitido;
    @SerializedName("motivo")
    private String motivo;
    /**
     * Here "Patrimonio" and "Materiais" are parsed as lists, while LoginRetorno maps the same keys
     * to single PatrimonioTecnico and MateriaisTecnico objects.
     */
    @SerializedName("Patrimonio")
    private List<Equipamento> equipamentos;
    @SerializedName("Materiais")
    private List<Material> materials;
    @SerializedName("Mensagem")
    private String Mensagem;
    @SerializedName("message")
    private String message;
    @SerializedName("token")
    private String token;
    /**
     * statusA holds the lowercase "status" key, while getStatus() returns the capitalised "Status"
     * key instead.
     */
    @SerializedName("status")
    private String statusA;

    public String getAutorizaONU() {
        return autorizaONU;
    }

    public String getConexao() {
        return conexao;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Erro> getErro() {
        return erro;
    }

    /**
     * Returns the first non-null of "error", "erro" and "Error", in that order. For example, a
     * reply with erro = "x" and Error = "y" yields "x". The result is null only when all three are
     * absent.
     */
    public String getError() {
        return (error != null? error : (error1 != null ? error1 : (error2 != null ? error2 : null)));
    }

    /**
     * Gives the raw "Error" value alone, even when getError() would return another key's text.
     */
    public String getError2() {
        return error2;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public String getMensagem() { return Mensagem; }

    public List<Mensagem> getMensagens() {
        return mensagens;
    }

    public String getMessage() { return message; }

    public String getMotivo() {
        return motivo;
    }

    public Boolean getRevertido() {
        return revertido;
    }

    public String getStatus() { return Status; }

    public String getStatusA() {
        return statusA;
    }

    public String getSuccess() {
        return success;
    }

    public List<Sucesso> getSucesso() {
        return sucesso;
    }

    public String getToken(){
        return token;
    }

    public boolean isAtivado() {
        return ativado;
    }

    public boolean isFechado() {
        return fechado;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isPermitido() {
        return permitido;
    }

    public void setAutorizaONU(String autorizaONU) {
        this.autorizaONU = autorizaONU;
    }

    public void setConexao(String conexao) {
        this.conexao = conexao;
    }

    public void setEquipamentos(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    public void setErro(List<Erro> erro) {
        this.erro = erro;
    }

    /**
     * Only the "error" field is written. Because that field wins in getError(), setting it hides
     * any erro or Error text, while setting null lets them show through again.
     */
    public void setError(String error) { this.error = error; }

    public void setError2(String error2) { this.error2 = error2; }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public void setMensagem(String mensagem) {
        this.Mensagem = mensagem;
    }

    public void setMensagens(List<Mensagem> mensagens) {
        this.mensagens = mensagens;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setRevertido(Boolean revertido) { this.revertido = revertido; }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setStatusA(String statusA) {
        this.statusA = statusA;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setSucesso(List<Sucesso> sucesso) {
        this.sucesso = sucesso;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints the raw "error" field rather than getError(). It omits erro, Error, Revertido, the
     * booleans other than ok, and the equipment and material lists, so a logged reply can show
     * error=null while getError() has text.
     */
    @Override
    public String toString() {
        return "ApiResponse{" +
                "ok=" + ok +
                ", error='" + error + '\'' +
                ", success='" + success + '\'' +
                ", conexao='" + conexao + '\'' +
                ", autorizaONU='" + autorizaONU + '\'' +
                ", status='" + Status + '\'' +
                ", mensagem='" + Mensagem + '\'' +
                ", erro=" + erro +
                ", sucesso=" + sucesso +
                ", mensagens=" + mensagens +
                ", statusA='" + statusA + '\'' +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
