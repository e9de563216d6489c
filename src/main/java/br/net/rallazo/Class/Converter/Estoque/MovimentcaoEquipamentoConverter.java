/*
 * Saves a list of EquipamentoFechamento in ObjectBox as one JSON array string, rebuilding the
 * typed list with Gson when the entity is read.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class MovimentcaoEquipamentoConverter implements PropertyConverter<List<EquipamentoFechamento>, String> {

    @Override
    public String convertToDatabaseValue(List<EquipamentoFechamento> equipamentoFechamentos) {
        // An empty list is written as "[]" and reads back as an empty list, unlike null, which
        // stays null.
        return equipamentoFechamentos == null ? null : new Gson().toJson(equipamentoFechamentos);
    }

    @Override
    public List<EquipamentoFechamento> convertToEntityProperty(String string) {
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<EquipamentoFechamento>>() {}.getType());
    }
}
