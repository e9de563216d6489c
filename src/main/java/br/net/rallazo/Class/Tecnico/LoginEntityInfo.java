/*
 * Describes the Login entity to ObjectBox: its eleven properties, codTecnico as primary key, the
 * entity id, and the cursor factory and id getter. LoginCursor takes each property id from here as
 * the column id it writes. The id getter reads codTecnico, so that field doubles as the object's
 * store id.
 */
package br.net.rallazo.Class.Tecnico;

import br.net.rallazo.Class.Converter.Tecnico.FiliaisSAPConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "Login".
 */
public final class LoginEntityInfo implements EntityInfo<Login> {

    public static final Class<Login> entityClass = Login.class;

    public static final CursorFactory<Login> cursorFactory = new LoginCursor.Factory();

    static final LoginEntityInfo.LoginIdGetter idGetter = new LoginEntityInfo.LoginIdGetter();

    /**
     * This is created before the Property fields because static fields initialize in declaration
     * order and each Property takes it as owner; declared later, they would receive null.
     */
    public final static LoginEntityInfo instance = new LoginEntityInfo();

    /**
     * The primary key is codTecnico rather than a field named id, so both the key's name and its
     * stored name are codTecnico.
     */
    public final static Property<Login> idProperty =
            new Property<>(instance, 0, 1,
                    Long.class, "codTecnico", true, "codTecnico");

    public final static Property<Login> nomeTecnicoProperty =
            new Property<>(instance, 1, 2,
                    String.class, "nomeTecnico");

    public final static Property<Login> usuarioProperty =
            new Property<>(instance, 2, 3,
                    String.class, "usuario");

    public final static Property<Login> senhaProperty =
            new Property<>(instance, 3, 4,
                    String.class, "senha");

    public final static Property<Login> dataLoginProperty =
            new Property<>(instance, 4, 5,
                    Long.class, "dataLogin");

    public final static Property<Login> integraSapProperty =
            new Property<>(instance, 5, 6,
                    Boolean.class, "integraSap");

    public final static Property<Login> depositoSAPProperty =
            new Property<>(instance, 6, 7,
                    String.class, "depositoSAP");

    /**
     * filiaisSAP is stored as a String produced by FiliaisSAPConverter, with List as the
     * entity-side type; the property ids skip from 7 to 9 at this entry.
     */
    public final static Property<Login> filiaisSAPProperty =
            new Property<>(instance, 7, 9,
                    String.class, "filiaisSAP", false, "filiaisSAP", FiliaisSAPConverter.class, List.class);

    public final static Property<Login> horarioReverterProperty =
            new Property<>(instance, 8, 10,
                    String.class, "horarioReverter");

    /**
     * These are declared as primitive boolean to match the Login fields, so both always hold a
     * value and LoginCursor writes them without a null check.
     */
    public final static Property<Login> executaOrdemAgendamentoProperty =
            new Property<>(instance, 9, 11,
                    boolean.class, "executaOrdemAgendamento");

    public final static Property<Login> realizaExecucaoOrdemProperty =
            new Property<>(instance, 10, 12,
                    boolean.class, "realizaExecucaoOrdem");

    /**
     * Listed in ordinal order, 0 to 10, matching the first int of each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Login>[] allProperties = new Property[]{
            idProperty,
            nomeTecnicoProperty,
            usuarioProperty,
            senhaProperty,
            dataLoginProperty,
            integraSapProperty,
            depositoSAPProperty,
            filiaisSAPProperty,
            horarioReverterProperty,
            executaOrdemAgendamentoProperty,
            realizaExecucaoOrdemProperty
    };

    public final static Property<Login> primaryProperty = idProperty;

    @Override
    public Property<Login>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Login> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Login";
    }

    @Override
    public String getDbName() {
        return "Login";
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    @Override
    public Property<Login> getIdProperty() {
        return primaryProperty;
    }

    @Override
    public CursorFactory<Login> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Login> getIdGetter() {
        return idGetter;
    }

    /**
     * Returns codTecnico, with null mapped to 0 so an unsaved Login counts as new.
     */
    final static class LoginIdGetter implements IdGetter<Login> {
        @Override
        public long getId(Login object) {
            Long id = object.getCodTecnico();
            return id != null ? id : 0;
        }
    }
}
