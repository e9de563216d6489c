/*
 * Maps an EnderecoContrato field to and from a JSON string for ObjectBox, using Gson reflection
 * over the object's fields in both directions.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.EnderecoContrato;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class EnderecoContratoConverter implements PropertyConverter<EnderecoContrato, String> {

    @Override
    public String convertToDatabaseValue(EnderecoContrato enderecoContrato) {
        return enderecoContrato == null ? null : new Gson().toJson(enderecoContrato);
    }

    @Override
    public EnderecoContrato convertToEntityProperty(String string) {
        // Text that is not valid JSON for EnderecoContrato makes Gson throw on read rather than
        // return null.
        return string == null ? null : new Gson().fromJson(string, EnderecoContrato.class);
    }
}
