/*
 * Stores a List<Material> in ObjectBox as Gson JSON text and rebuilds it as a typed list on load,
 * with null mapped to null.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Estoque.Material.Material;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class MovimentcaoMaterialSAPConverter implements PropertyConverter<List<Material>, String> {

    @Override
    public String convertToDatabaseValue(List<Material> materialList) {
        // A new Gson is created on every write, so nothing is shared between calls.
        return materialList == null ? null : new Gson().toJson(materialList);
    }

    @Override
    public List<Material> convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<Material>>() {}.getType());
    }
}
