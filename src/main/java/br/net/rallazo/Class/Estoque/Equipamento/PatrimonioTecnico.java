/*
 * Wraps a JSON reply read by Gson that holds an optional error message and the list of Equipamento
 * objects under the Equipamentos key.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PatrimonioTecnico
{
    @SerializedName("error")
    private String error;

    @SerializedName("Equipamentos")
    private List<Equipamento> equipamentos;

    /**
     * Starts with an empty list, so when Gson uses this constructor, a reply without an
     * Equipamentos key leaves an empty list instead of null.
     */
    public PatrimonioTecnico() {
        this.equipamentos = new ArrayList<>();
    }

    /**
     * Keeps the given list object itself, so later changes to that list show through
     * getEquipamentos.
     */
    public PatrimonioTecnico(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public String getError() {
        return error;
    }

    public void setEquipamentos(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    public void setError(String error) {
        this.error = error;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the list through List.toString, which calls Equipamento.toString on each element.
        return "PatrimonioTecnico{" +
                "equipamentos=" + equipamentos +
                '}';
    }
}
