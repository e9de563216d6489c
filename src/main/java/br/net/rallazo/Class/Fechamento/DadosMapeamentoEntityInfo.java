/*
 * Describes the DadosMapeamentoIntegrado entity to ObjectBox, although the class is named
 * DadosMapeamentoEntityInfo. The entity has id 13, a Long key and six String columns for box and
 * port codes, their descriptions, the port number and the address. The getters only return static
 * fields, and DadosMapeamentoIntegradoIdGetter turns a null key into 0.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DadosMapeamentoIntegrado"; the id is codMapeamentoIntegrado.
 */
public final class DadosMapeamentoEntityInfo implements EntityInfo<DadosMapeamentoIntegrado> {

    public static final Class<DadosMapeamentoIntegrado> entityClass = DadosMapeamentoIntegrado.class;

    /**
     * Comes from DadosMapeamentoIntegradoCursor and is returned by getCursorFactory.
     */
    public static final CursorFactory<DadosMapeamentoIntegrado> cursorFactory = new DadosMapeamentoIntegradoCursor.DadosMapeamentoIntegradoCursorFactory();

    static final DadosMapeamentoIntegradoIdGetter idGetter = new DadosMapeamentoIntegradoIdGetter();

    /**
     * Must stay above the Property fields, which are built with it.
     */
    public static final DadosMapeamentoEntityInfo instance = new DadosMapeamentoEntityInfo();

    /**
     * The key has ordinal 0 but property id 8, while the other columns use ids 2 to 7; no property
     * here uses id 1.
     */
    public static final Property<DadosMapeamentoIntegrado> codMapeamentoIntegrado = new Property<>(instance, 0, 8, Long.class, "codMapeamentoIntegrado", true, "codMapeamentoIntegrado");
    public static final Property<DadosMapeamentoIntegrado> codigoCaixa = new Property<>(instance, 1, 2, String.class, "codigoCaixa");
    public static final Property<DadosMapeamentoIntegrado> descricaoCaixa = new Property<>(instance, 2, 3, String.class, "descricaoCaixa");
    public static final Property<DadosMapeamentoIntegrado> codigoPorta = new Property<>(instance, 3, 4, String.class, "codigoPorta");
    public static final Property<DadosMapeamentoIntegrado> descricaoPorta = new Property<>(instance, 4, 5, String.class, "descricaoPorta");
    /**
     * numeroPorta is a String like the other columns, so a port number is stored as text.
     */
    public static final Property<DadosMapeamentoIntegrado> numeroPorta = new Property<>(instance, 5, 6, String.class, "numeroPorta");
    public static final Property<DadosMapeamentoIntegrado> endereco = new Property<>(instance, 6, 7, String.class, "endereco");

    /**
     * Array order follows the ordinals 0 to 6.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DadosMapeamentoIntegrado>[] allProperties = new Property[]{
            codMapeamentoIntegrado,
            codigoCaixa,
            descricaoCaixa,
            codigoPorta,
            descricaoPorta,
            numeroPorta,
            endereco
    };

    /**
     * codMapeamentoIntegrado is both the first array entry and the id property.
     */
    public static final Property<DadosMapeamentoIntegrado> idProperty = codMapeamentoIntegrado;

    @Override
    public String getEntityName() {
        return "DadosMapeamentoIntegrado";
    }

    @Override
    public String getDbName() {
        return "DadosMapeamentoIntegrado";
    }

    @Override
    public Class<DadosMapeamentoIntegrado> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Entity id 13, distinct from the 6 used by DadosFechamento and the 7 used by Etapas.
        return 13;
    }

    @Override
    public Property<DadosMapeamentoIntegrado>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<DadosMapeamentoIntegrado> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<DadosMapeamentoIntegrado> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<DadosMapeamentoIntegrado> getCursorFactory() {
        return cursorFactory;
    }

    static final class DadosMapeamentoIntegradoIdGetter implements IdGetter<DadosMapeamentoIntegrado> {
        @Override
        public long getId(DadosMapeamentoIntegrado object) {
            Long id = object.getCodMapeamentoIntegrado();
            // A missing codMapeamentoIntegrado yields 0, the value ObjectBox uses for an object
            // not yet stored.
            return id != null ? id : 0;
        }
    }
}
