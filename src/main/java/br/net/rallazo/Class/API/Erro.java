/*
 * Holds one entry of ApiResponse's "Erro" list: an atendimento id and a name, read by Gson from
 * the keys "IDAtendimento" and "Name" exactly as cased.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Erro {
    @SerializedName("IDAtendimento")
    private Long iDAtendimento;
    @SerializedName("Name")
    private String Name;

    public Long getIDAtendimento() {
        return iDAtendimento;
    }

    public String getName() {
        return Name;
    }

    public void setIDAtendimento(Long iDAtendimento) {
        this.iDAtendimento = iDAtendimento;
    }

    public void setName(String name) { this.Name = name; }
}
