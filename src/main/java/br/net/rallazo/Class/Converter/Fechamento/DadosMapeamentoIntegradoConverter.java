/*
 * Lets ObjectBox keep a DadosMapeamentoIntegrado value as a single JSON string, written with Gson
 * on save and read back into the class on load.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class DadosMapeamentoIntegradoConverter implements PropertyConverter<DadosMapeamentoIntegrado,String> {

    @Override
    public String convertToDatabaseValue(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        return dadosMapeamentoIntegrado == null ? null : new Gson().toJson(dadosMapeamentoIntegrado);
    }

    @Override
    public DadosMapeamentoIntegrado convertToEntityProperty(String string) {
        // Malformed stored text makes Gson throw a JsonSyntaxException here instead of returning
        // null.
        return string == null ? null : new Gson().fromJson(string, DadosMapeamentoIntegrado.class);
    }
}
