/*
 * Describes AtivarPlano to ObjectBox: its name, entity id, five properties with their types and
 * converters, the id property, the cursor factory and the id getter. AtivarPlanoCursor takes its
 * write offsets from the ids of these properties. A property's id here and the offset the cursor
 * sends for it are therefore the same number.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import br.net.rallazo.Class.Converter.Fechamento.DadosAtivacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info for AtivarPlano; provides meta information on all properties.
 */
public final class AtivarPlanoEntityInfo implements EntityInfo<AtivarPlano> {

    public final static Property<AtivarPlano>[] allProperties;
    public final static Property<AtivarPlano> primaryKey;
    public static final Class<AtivarPlano> entityClass = AtivarPlano.class;
    public static final CursorFactory<AtivarPlano> cursorFactory = new AtivarPlanoCursor.Factory();
    /**
     * Static fields initialize in the order written, so INSTANCE has to come before the Property
     * fields that receive it; declared below them, each Property would be built with null.
     */
    public static final AtivarPlanoEntityInfo INSTANCE = new AtivarPlanoEntityInfo();
    public static final Property<AtivarPlano> idProperty = new Property<>(INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<AtivarPlano> usuarioProperty = new Property<>(INSTANCE, 1, 2, String.class, "usuario");
    public static final Property<AtivarPlano> senhaProperty = new Property<>(INSTANCE, 2, 3, String.class, "senha");
    /**
     * Both nested payloads are declared as String columns with a converter class and their Java
     * type. This matches the String values AtivarPlanoCursor.put produces with those same
     * converters.
     */
    public static final Property<AtivarPlano> dadosAtivacaoProperty = new Property<>(INSTANCE, 3, 4, String.class, "dadosAtivacao", false, "dadosAtivacao", DadosAtivacaoConverter.class, DadosAtivacao.class);
    public static final Property<AtivarPlano> dadosMapeamentoIntegradoProperty = new Property<>(INSTANCE, 4, 5, String.class, "dadosMapeamentoIntegrado", false, "dadosMapeamentoIntegrado", DadosMapeamentoIntegradoConverter.class, DadosMapeamentoIntegrado.class);
    static final AtivarPlanoIdGetter idGetter = new AtivarPlanoIdGetter();

    static {
        // Filled in the static block after every property field exists, so the array holds no
        // nulls; the id property sits first and also serves as primaryKey.
        allProperties = new Property[]{idProperty, usuarioProperty, senhaProperty, dadosAtivacaoProperty, dadosMapeamentoIntegradoProperty};
        primaryKey = idProperty;
    }

    @Override
    public Property<AtivarPlano>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<AtivarPlano> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "AtivarPlano";
    }

    @Override
    public String getDbName() {
        return "AtivarPlano";
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    @Override
    public Property<AtivarPlano> getIdProperty() {
        return primaryKey;
    }

    @Override
    public CursorFactory<AtivarPlano> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<AtivarPlano> getIdGetter() {
        return idGetter;
    }

    static final class AtivarPlanoIdGetter implements IdGetter<AtivarPlano> {
        @Override
        public long getId(AtivarPlano object) {
            // A missing id reads as 0, the value put sends for an object not yet stored.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
