/*
 * Builds the JSON body for sending a log entry: the technician's credentials plus a LogApi object
 * nested under "log", all taken from a Login. Each constructor creates the LogApi from the
 * technician code converted to a string.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Atendimento.LogApi;
import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

@Keep
public class LogSolicitacao {
    @SerializedName("usuario")
    private String usuario;
    @SerializedName("senha")
    private String senha;
    @SerializedName("log")
    private LogApi logApi;

    public LogSolicitacao(Login login){
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        // getCodTecnico() must be non-null here, or the toString() call throws
        // NullPointerException.
        this.logApi = new LogApi(login.getCodTecnico().toString());
    }

    public LogSolicitacao(Login login ,  String descricao, String acao ){
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        // Note the argument order: this constructor takes descricao before acao, but it passes
        // acao first to LogApi.
        this.logApi = new LogApi(acao, descricao, login.getCodTecnico().toString());
    }

    public LogApi getLogApi() {
        return logApi;
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setLogApi(LogApi logApi) {
        this.logApi = logApi;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
