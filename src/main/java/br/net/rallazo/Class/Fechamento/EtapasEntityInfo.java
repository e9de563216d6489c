/*
 * Describes the Etapas entity to ObjectBox: entity id 7, a Long key and eleven nullable Boolean
 * columns, one per closing step flag. Each property id is its ordinal plus one, from 1 for the key
 * to 12 for naoProvisionado. The getters return the static fields, and EtapasIdGetter reads the
 * key through getId.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Etapas". The id property is the field id, which holds the codAtendimento
 * the steps belong to.
 */
public final class EtapasEntityInfo implements EntityInfo<Etapas> {

    public static final Class<Etapas> entityClass = Etapas.class;

    public static final CursorFactory<Etapas> cursorFactory = new EtapasCursor.EtapasCursorFactory();

    static final EtapasIdGetter idGetter = new EtapasIdGetter();

    /**
     * Must stay above the Property fields, which are built with it.
     */
    public static final EtapasEntityInfo instance = new EtapasEntityInfo();

    /**
     * The Java field is named codAtendimento, but the property name and stored name passed here
     * are both id.
     */
    public static final Property<Etapas> codAtendimento = new Property<>(instance, 0, 1, Long.class, "id", true, "id");
    /**
     * These are Boolean wrapper columns, so each flag can be true, false or null.
     */
    public static final Property<Etapas> ativarPlano = new Property<>(instance, 1, 2, Boolean.class, "ativarPlano");
    public static final Property<Etapas> dadosMapeamento = new Property<>(instance, 2, 3, Boolean.class, "dadosMapeamento");
    public static final Property<Etapas> anexarImagem = new Property<>(instance, 3, 4, Boolean.class, "anexarImagem");
    public static final Property<Etapas> assinatura = new Property<>(instance, 4, 5, Boolean.class, "assinatura");
    public static final Property<Etapas> fechamento = new Property<>(instance, 5, 6, Boolean.class, "fechamento");
    /**
     * fechamento and fechado are separate flags, with ids 6 and 7.
     */
    public static final Property<Etapas> fechado = new Property<>(instance, 6, 7, Boolean.class, "fechado");
    public static final Property<Etapas> osAssinada = new Property<>(instance, 7, 8, Boolean.class, "osAssinada");
    public static final Property<Etapas> movimentaoEstoqueSAP = new Property<>(instance, 8, 9, Boolean.class, "movimentaoEstoqueSAP");
    public static final Property<Etapas> devolucaoSAP = new Property<>(instance, 9, 10, Boolean.class, "devolucaoSAP");
    public static final Property<Etapas> provisionado = new Property<>(instance, 10, 11, Boolean.class, "provisionado");
    public static final Property<Etapas> naoProvisionado = new Property<>(instance, 11, 12, Boolean.class, "naoProvisionado");

    /**
     * Array order follows the ordinals 0 to 11.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Etapas>[] allProperties = new Property[]{
            codAtendimento,
            ativarPlano,
            dadosMapeamento,
            anexarImagem,
            assinatura,
            fechamento,
            fechado,
            osAssinada,
            movimentaoEstoqueSAP,
            devolucaoSAP,
            provisionado,
            naoProvisionado
    };

    /**
     * getIdProperty returns this key, the same object as codAtendimento above.
     */
    public static final Property<Etapas> idProperty = codAtendimento;

    @Override
    public String getEntityName() {
        return "Etapas";
    }

    @Override
    public String getDbName() {
        return "Etapas";
    }

    @Override
    public Class<Etapas> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id 7; DadosFechamento uses 6 and DadosMapeamentoIntegrado uses 13.
        return 7;
    }

    @Override
    public Property<Etapas>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<Etapas> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<Etapas> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Etapas> getCursorFactory() {
        return cursorFactory;
    }

    static final class EtapasIdGetter implements IdGetter<Etapas> {
        @Override
        public long getId(Etapas object) {
            Long id = object.getId();
            // A null id is reported as 0, so an Etapas whose getId returns null counts as not yet
            // stored.
            return id != null ? id : 0;
        }
    }
}
