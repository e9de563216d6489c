/*
 * Lets ObjectBox store a ModeloEquipamento as a JSON string column: Gson serializes it on write
 * and parses it on read. Null stays null in both directions, and each call creates a new Gson
 * instance.
 */
package br.net.rallazo.Class.Converter;

import br.net.rallazo.Class.Fechamento.ModeloEquipamento;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class ModeloEquipamentoConverter implements PropertyConverter<ModeloEquipamento, String>
{
    @Override
    public ModeloEquipamento convertToEntityProperty(String databaseValue)
    {
        if (databaseValue == null)
        {
            return null;
        }
        else
        {
            return new Gson().fromJson(databaseValue, ModeloEquipamento.class);
        }
    }

    @Override
    public String convertToDatabaseValue(ModeloEquipamento entityProperty)
    {
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
