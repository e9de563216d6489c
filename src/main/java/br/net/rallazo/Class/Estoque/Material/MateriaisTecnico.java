/*
 * Holds one technician's stock as read from JSON by Gson: the key "Materiais" fills the list of
 * Material and "error" carries an error text.
 */
package br.net.rallazo.Class.Estoque.Material;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MateriaisTecnico {
    @SerializedName("error")
    private String error;
    @SerializedName("Materiais")
    private List<Material> materiais;

    /**
     * Starts with an empty list, so getMateriais is not null until a setter stores null; the other
     * constructor stores whatever list it is given, null included.
     */
    public MateriaisTecnico() {
        this.materiais = new ArrayList<>();
    }

    public MateriaisTecnico(List<Material> materiais) {
        this.materiais = materiais;
    }

    public String getError() {
        return error;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMateriais(List<Material> materiais) {
        this.materiais = materiais;
    }

    @NonNull
    @Override
    public String toString() {
        return "MateriaisTecnico{" +
                "materiais=" + materiais +
                '}';
    }
}
