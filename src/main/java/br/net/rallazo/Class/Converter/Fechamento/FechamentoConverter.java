/*
 * Stores a list of Fechamento in ObjectBox as one Gson JSON array string and rebuilds the typed
 * list when the entity is read, keeping null as null.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Atendimento.Fechamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class FechamentoConverter implements PropertyConverter<List<Fechamento>, String> {

    @Override
    public String convertToDatabaseValue(List<Fechamento> fechamentos) {
        return fechamentos == null ? null : new Gson().toJson(fechamentos);
    }

    @Override
    public List<Fechamento> convertToEntityProperty(String string) {
        // The TypeToken is needed because List<Fechamento> loses its element type at runtime.
        return string == null ? null : new Gson().fromJson(string,  new TypeToken<List<Fechamento>>() {}.getType());
    }
}
