/*
 * Persists a DadosMapeamento value through ObjectBox as Gson JSON text, so its fields need no
 * columns of their own.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.DadosMapeamento;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class DadosMapeamentoConverter implements PropertyConverter<DadosMapeamento, String> {

    @Override
    public String convertToDatabaseValue(DadosMapeamento dadosMapeamento) {
        // A null object is stored as a null column, not as the JSON text "null".
        return dadosMapeamento == null ? null : new Gson().toJson(dadosMapeamento);
    }

    @Override
    public DadosMapeamento convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string, DadosMapeamento.class);
    }
}
