package br.net.rallazo.Class.Estoque.Equipamento;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the equipment catalog. catalogos is null when the key is absent.
 */
@Keep
public class Catalogos {
    @SerializedName("Catalogos")
    private List<Catalogo> catalogos;

    public List<Catalogo> getCatalogos() {
        return catalogos;
    }
}
