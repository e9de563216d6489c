/*
 * Keeps a list of MaterialFechamento in a single ObjectBox string column as Gson JSON, written
 * when the entity is saved and parsed when it is loaded.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class MovimentcaoMaterialConverter implements PropertyConverter<List<MaterialFechamento>, String> {

    @Override
    public String convertToDatabaseValue(List<MaterialFechamento> materialFechamentos) {
        return materialFechamentos == null ? null : new Gson().toJson(materialFechamentos);
    }

    @Override
    public List<MaterialFechamento> convertToEntityProperty(String string) {
        // Each call parses the whole stored array, so reading cost grows with the length of the
        // list.
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<MaterialFechamento>>() {}.getType());
    }
}
