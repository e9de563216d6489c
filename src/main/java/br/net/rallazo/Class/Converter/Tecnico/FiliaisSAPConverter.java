/*
 * Saves a list of Filial in a single ObjectBox string column as Gson JSON, turning it back into a
 * typed list when loaded.
 */
package br.net.rallazo.Class.Converter.Tecnico;

import br.net.rallazo.Class.filial.Filial;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class FiliaisSAPConverter implements PropertyConverter<List<Filial>,String> {

    @Override
    public String convertToDatabaseValue(List<Filial> sap) {
        // An empty list is kept as "[]", distinct from a null list, which stays null.
        return sap == null ? null : new Gson().toJson(sap);
    }

    @Override
    public List<Filial> convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string,  new TypeToken<List<Filial>>() {}.getType());
    }
}
