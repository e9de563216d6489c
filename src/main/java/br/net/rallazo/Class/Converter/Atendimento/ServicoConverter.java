/*
 * Keeps a List<Servico> in a single ObjectBox string column by writing it as a Gson JSON array and
 * reading it back into a typed list.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.Servico;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class ServicoConverter implements PropertyConverter<List<Servico>, String> {

    @Override
    public String convertToDatabaseValue(List<Servico> servicos) {
        return servicos == null ? null : new Gson().toJson(servicos);
    }

    @Override
    public List<Servico> convertToEntityProperty(String string) {
        // The anonymous TypeToken subclass carries List<Servico>, so each element is built as a
        // Servico.
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<Servico>>() {}.getType());
    }
}
