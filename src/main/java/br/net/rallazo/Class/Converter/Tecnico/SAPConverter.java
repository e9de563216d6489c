/*
 * Converts a SAP object to Gson JSON for an ObjectBox string column and back, with null kept as
 * null on both sides.
 */
package br.net.rallazo.Class.Converter.Tecnico;

import br.net.rallazo.Class.filial.SAP;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class SAPConverter implements PropertyConverter<SAP,String> {

    @Override
    public String convertToDatabaseValue(SAP sap) {
        return sap == null ? null : new Gson().toJson(sap);
    }

    @Override
    public SAP convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string, SAP.class);
    }
}
