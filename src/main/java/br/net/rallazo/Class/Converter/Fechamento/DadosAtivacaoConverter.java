/*
 * Maps a DadosAtivacao object to Gson JSON for ObjectBox storage and back, passing null through
 * unchanged.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.Ativacao.DadosAtivacao;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class DadosAtivacaoConverter implements PropertyConverter<DadosAtivacao, String> {

    @Override
    public String convertToDatabaseValue(DadosAtivacao dadosAtivacao) {
        return dadosAtivacao == null ? null : new Gson().toJson(dadosAtivacao);
    }

    @Override
    public DadosAtivacao convertToEntityProperty(String string) {
        // Gson ignores JSON keys with no matching field in DadosAtivacao when reading.
        return string == null ? null : new Gson().fromJson(string, DadosAtivacao.class);
    }
}
