/*
 * Holds the Teste entity's fields: a Long codTecnico, mapped by Gson to the codTecnico key and
 * overwritten by TesteCursor.put with the stored id, and a Boolean nomeTecnico.
 */
package br.net.rallazo.Class;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Teste {
    @SerializedName("codTecnico") private Long codTecnico;

    private Boolean nomeTecnico;

    public Long getCodTecnico(){
        return this.codTecnico;
    }

    public Boolean getNomeTecnico(){
        return this.nomeTecnico;
    }

    public void setCodTecnico(Long codTecnico){
        this.codTecnico = codTecnico;
    }
}
