/*
 * Holds one plan-activation record that ObjectBox stores and Gson maps to and from JSON. It
 * carries a user and password plus two nested payloads, DadosAtivacao and
 * DadosMapeamentoIntegrado. The one-argument constructor keys both the record and its
 * DadosAtivacao by the same atendimento id. createDadosMapeamentoIntegrado then adds the second
 * payload from that id on demand, so id should be set before it is called.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
@Keep
public class AtivarPlano {

    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("usuario")
    private String usuario;

    @Expose
    @SerializedName("senha")
    private String senha;

    @Expose
    @SerializedName("DadosAtivacao")
    private DadosAtivacao dadosAtivacao;

    @Expose
    @SerializedName("DadosMapeamentoIntegrado")
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;

    /** For ObjectBox, which builds the entity before filling its fields. */
    public AtivarPlano() {
    }

    public AtivarPlano(Long idAtendimento){
        // With the atendimento id as the entity id, put stores under this id instead of having one
        // assigned, so saving again for the same atendimento replaces the earlier record.
        this.id = idAtendimento;
        this.dadosAtivacao = new DadosAtivacao(idAtendimento);
    }

    public void createDadosMapeamentoIntegrado(){
        // Creates the payload only once, so repeated calls keep the existing one; if id is still
        // null at this point, the payload is built with a null id.
        if(this.dadosMapeamentoIntegrado == null){
            this.dadosMapeamentoIntegrado = new DadosMapeamentoIntegrado(this.id);
        }
    }

    public DadosAtivacao getDadosAtivacao() {
        return dadosAtivacao;
    }

    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return dadosMapeamentoIntegrado;
    }

    public Long getId() {
        return id;
    }

    public String getSenha() {
        return senha;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setDadosAtivacao(DadosAtivacao dadosAtivacao) {
        this.dadosAtivacao = dadosAtivacao;
    }

    public void setDadosMapeamentoIntegrado(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    @Override
    public String toString() {
        return "AtivarPlano{" +
                "id=" + id +
                ", usuario='" + usuario + '\'' +
                ", senha='" + senha + '\'' +
                ", dadosAtivacao=" + dadosAtivacao +
                ", dadosMapeamentoIntegrado=" + dadosMapeamentoIntegrado +
                '}';
    }
}
