/*
 * Converts a RegraMovimentacao property to Gson JSON for an ObjectBox string column and parses it
 * back on load, passing null through unchanged.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.RegraMovimentacao;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class RegraMovimentacaoConverter implements PropertyConverter<RegraMovimentacao, String> {

    @Override
    public String convertToDatabaseValue(RegraMovimentacao regraMovimentacao) {
        // Transient fields are left out of the stored JSON by Gson, so they come back with default
        // values after a reload.
        return regraMovimentacao == null ? null : new Gson().toJson(regraMovimentacao);
    }

    @Override
    public RegraMovimentacao convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string, RegraMovimentacao.class);
    }
}
