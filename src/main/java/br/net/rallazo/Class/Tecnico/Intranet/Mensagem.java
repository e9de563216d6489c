/*
 * Holds one record that Gson fills from JSON and ObjectBox stores as the Mensagem entity. The
 * generated cursor and id getter read it through the plain getters and setters. JSON keys are
 * mapped per field by SerializedName, and the database uses the field names. The exception is the
 * status enum, which is stored as a String through StatusAvisoAppTecnicoConverter.
 */
package br.net.rallazo.Class.Tecnico.Intranet;

import androidx.annotation.Keep;

import br.net.rallazo.Class.Converter.StatusAvisoAppTecnicoConverter;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

@Entity
@Keep
public class Mensagem {


    /**
     * The id is assignable, so a put keeps the value already set here, taken from the JSON
     * IDLogAvisoApp, instead of ObjectBox choosing one; MensagemIdGetter reads a null id as 0.
     */
    @Id( assignable = true )
    @SerializedName("IDLogAvisoApp")
    private Long IDLogAvisoApp;
    public Long getDataEnvio() {
        return dataEnvio;
    }
    public String getDescricao() {
        return Descricao;
    }
    public Long getIDLogAvisoApp() {
        return IDLogAvisoApp;
    }
    public Long getIdTecnico() {
        return idTecnico;
    }
    public String getMensagem() {
        return mensagem;
    }
    public void setStatus(eStatusLogAvisoApp status) { this.status = status; }
    public eStatusLogAvisoApp getStatus() {
        return status;
    }
    public String getTitulo() {
        return titulo;
    }

    public void setDataEnvio(Long dataEnvio) {
        this.dataEnvio = dataEnvio;
    }
    public void setDescricao(String descricao) {
        Descricao = descricao;
    }
    public void setIDLogAvisoApp(Long IDLogAvisoApp) {
        this.IDLogAvisoApp = IDLogAvisoApp;
    }
    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * The database name matches the field name, while the JSON key is IDTecnico, which differs in
     * case.
     */
    @NameInDb("idTecnico")
    @SerializedName("IDTecnico")
    private Long idTecnico;

    /**
     * Stored as a String column through the converter; the cursor converts only a non-null status,
     * so a null status is not written.
     */
    @Convert( converter = StatusAvisoAppTecnicoConverter.class , dbType = String.class)
    @SerializedName("Status")
    private eStatusLogAvisoApp status;

    @SerializedName("DataEnvio")
    private Long dataEnvio;

    @SerializedName("Mensagem")
    private String mensagem;

    @SerializedName("Titulo")
    private String titulo;

    @SerializedName("Descricao")
    private String Descricao;

    public Mensagem() {
    }


    @Override
    public String toString() {
        return "Mensagem{" +
                "IDLogAvisoApp=" + IDLogAvisoApp +
                ", status='" + status + '\'' +
                ", dataEnvio=" + dataEnvio +
                ", mensagem='" + mensagem + '\'' +
                ", titulo='" + titulo + '\'' +
                ", Descricao='" + Descricao + '\'' +
                ", idTecnico=" + idTecnico +
                '}';
    }
}
