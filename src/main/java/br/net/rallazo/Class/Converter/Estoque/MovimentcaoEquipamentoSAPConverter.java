/*
 * Converts a List<Equipamento> to a Gson JSON array for an ObjectBox string column and back,
 * leaving null as null.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class MovimentcaoEquipamentoSAPConverter implements PropertyConverter<List<Equipamento>, String> {

    @Override
    public String convertToDatabaseValue(List<Equipamento> equipamentoList) {
        return equipamentoList == null ? null : new Gson().toJson(equipamentoList);
    }

    @Override
    public List<Equipamento> convertToEntityProperty(String string) {
        // Without the TypeToken, erasure would leave Gson unaware of Equipamento, and the elements
        // would not be Equipamento objects.
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<Equipamento>>() {}.getType());
    }
}
