/*
 * Stores a CondominioCM property in ObjectBox as one JSON string column, serialized with Gson on
 * write and parsed back on read.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.CondominioCM;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class CondominioCMConverter implements PropertyConverter<CondominioCM,String> {

    @Override
    public String convertToDatabaseValue(CondominioCM condominioCM) {
        return condominioCM == null ? null : new Gson().toJson(condominioCM);
    }

    @Override
    public CondominioCM convertToEntityProperty(String string) {
        // A null column reads back as null, matching the null written for a null object.
        return string == null ? null : new Gson().fromJson(string, CondominioCM.class);
    }
}
