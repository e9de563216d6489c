/*
 * Persists a list of ImagemSalva records in one ObjectBox string column by writing them as a Gson
 * JSON array and parsing them back on read.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class CaminhoImagensAtendimentoConverter implements PropertyConverter<List<ImagemSalva>, String> {
    @Override
    public String convertToDatabaseValue(List<ImagemSalva> imagemSalvas) {
        return imagemSalvas == null ? null : new Gson().toJson(imagemSalvas);
    }

    @Override
    public List<ImagemSalva> convertToEntityProperty(String string) {
        // The TypeToken keeps the ImagemSalva element type, so the loaded list holds real
        // ImagemSalva objects.
        return string == null ? null : new Gson().fromJson(string, new TypeToken<List<ImagemSalva>>() {}.getType());
    }
}
