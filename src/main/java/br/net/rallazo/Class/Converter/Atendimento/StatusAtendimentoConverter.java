/*
 * Stores an EtapaAtendimento as its integer code in ObjectBox, mapping a missing value to
 * SEM_VALOR in both directions.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Enum.EtapaAtendimento;

import io.objectbox.converter.PropertyConverter;

public class StatusAtendimentoConverter implements PropertyConverter<EtapaAtendimento, Integer> {

    @Override
    public Integer convertToDatabaseValue(EtapaAtendimento etapaAtendimento) {
        // A null stage is written as the SEM_VALOR code, so this converter never leaves the column
        // null.
        return etapaAtendimento == null ? EtapaAtendimento.SEM_VALOR.getCodigo() : etapaAtendimento.getCodigo();
    }

    @Override
    public EtapaAtendimento convertToEntityProperty(Integer integer) {
        return integer == null ? EtapaAtendimento.SEM_VALOR : EtapaAtendimento.fromCodigo(integer);
    }
}
