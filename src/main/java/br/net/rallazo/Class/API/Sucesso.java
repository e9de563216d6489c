/*
 * Holds one entry of ApiResponse's "Sucesso" list, an atendimento id and a name. Entries are
 * ordered by name so that lists of them can be sorted.
 */
package br.net.rallazo.Class.API;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Sucesso implements Comparable<Sucesso> {
    @SerializedName("IDAtendimento")
    private Long iDAtendimento;
    @SerializedName("Name")
    private String Name;

    public Sucesso(){

    }

    public Sucesso(Long iDAtendimento, String Name){
        this.iDAtendimento = iDAtendimento;
        this.Name = Name;
    }

    @Override
    public int compareTo(Sucesso sucesso) {
        return Name.compareTo(sucesso.getName());
    }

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
