/*
 * Lets ObjectBox store an eStatusLogAvisoApp as a string, and substitutes ENVIADO whenever the
 * value on either side is null.
 */
package br.net.rallazo.Class.Converter;

import br.net.rallazo.Enum.eStatusLogAvisoApp;

import io.objectbox.converter.PropertyConverter;

public class StatusAvisoAppTecnicoConverter implements PropertyConverter<eStatusLogAvisoApp, String> {
    @Override
    public String convertToDatabaseValue(eStatusLogAvisoApp entityPropertyValue) {
        if (entityPropertyValue == null) {
            entityPropertyValue = eStatusLogAvisoApp.ENVIADO;
        }
        return entityPropertyValue.getDescricao();
    }

    @Override
    public eStatusLogAvisoApp convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            databaseValue = eStatusLogAvisoApp.ENVIADO.name();
        }
        // valueOf needs the stored text to equal a constant's name exactly, and throws
        // IllegalArgumentException otherwise.
        return eStatusLogAvisoApp.valueOf(databaseValue);
    }
}
