/*
 * Saves a list of FornecedorEquipamento in ObjectBox as one JSON array string and rebuilds the
 * typed list when the entity is loaded.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class FornecedorEquipamentoConverter implements PropertyConverter<List<FornecedorEquipamento>, String> {

    @Override
    public String convertToDatabaseValue(List<FornecedorEquipamento> fornecedorEquipamentos) {
        return fornecedorEquipamentos == null ? null : new Gson().toJson(fornecedorEquipamentos);
    }

    @Override
    public List<FornecedorEquipamento> convertToEntityProperty(String string) {
        // The TypeToken keeps the element type past erasure; with only List.class, Gson would fill
        // the list with generic maps instead of FornecedorEquipamento objects.
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<FornecedorEquipamento>>() {}.getType());
    }
}
