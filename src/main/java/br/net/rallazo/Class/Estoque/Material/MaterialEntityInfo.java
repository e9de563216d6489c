/*
 * Describes the Material entity to ObjectBox: its class, names, entity id, six properties, id
 * property, id getter and cursor factory. MaterialCursor reads the property ids and the id getter
 * directly from the static fields, and the store reaches the rest through the EntityInfo methods
 * below.
 */
package br.net.rallazo.Class.Estoque.Material;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info and properties for entity "Material".
 */
public final class MaterialEntityInfo implements EntityInfo<Material> {


    public final static Class<Material> entityClass = Material.class;

    public final static CursorFactory<Material> __CURSOR_FACTORY = new MaterialCursor.MaterialCursorFactory();

    /**
     * Must stay above the Property fields. Static fields initialize in text order, and each
     * Property receives this instance, which would still be null if it were declared later.
     */
    public static final MaterialEntityInfo __ENTITY_INFO = new MaterialEntityInfo();
    /** see {@link br.net.rallazo.Class.Estoque.Material.Material#codTecnico} */
    public final static Property<Material> codTecnicoProperty = new Property<>(__ENTITY_INFO, 0, 1, Long.class, "codTecnico");
    /** see {@link Material#codMaterial} */
    public final static Property<Material> codMaterialProperty = new Property<>(__ENTITY_INFO, 1, 2, Long.class, "codMaterial", true, "codMaterial");
    /**
     * The arguments are the owning info, the ordinal (its position in __ALL_PROPERTIES), the
     * property id that MaterialCursor passes to the store, the value type and the name.
     */
    public final static Property<Material> nomeMaterialProperty = new Property<>(__ENTITY_INFO, 2, 3, String.class, "nomeMaterial");
    public final static Property<Material> quantidadeMaterialProperty = new Property<>(__ENTITY_INFO, 3, 4, Double.class, "quantidadeMaterial");
    public final static Property<Material> itemCodeProperty = new Property<>(__ENTITY_INFO, 4, 5, String.class, "itemCode");
    public final static Property<Material> idFilialProperty = new Property<>(__ENTITY_INFO, 5, 6, Long.class, "idFilial");
    static final MaterialIdGetter idGetter = new MaterialIdGetter();
    /**
     * Entries sit in ordinal order, 0 to 5, matching the second argument of each Property.
     */
    public final static Property<Material>[] __ALL_PROPERTIES = new Property[]{
            codTecnicoProperty,
            codMaterialProperty,
            nomeMaterialProperty,
            quantidadeMaterialProperty,
            itemCodeProperty,
            idFilialProperty,
    };
    public final static Property<Material> __ID_PROPERTY = codMaterialProperty;

    @Override
    @SuppressWarnings("unchecked")
    public final Property<Material>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public final Class<Material> getEntityClass() {
        return entityClass;
    }

    @Override
    public final String getEntityName() {
        return "Material";
    }

    @Override
    public final String getDbName() {
        return "Material";
    }

    @Override
    public final int getEntityId() {
        return 4;
    }

    @Override
    public final Property<Material> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final CursorFactory<Material> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter<Material> getIdGetter() {
        return idGetter;
    }

    /**
     * Maps a null codMaterial to 0, the same value put sends for an object that has no id yet.
     */
    static final class MaterialIdGetter implements IdGetter<Material> {
        @Override
        public long getId(Material object) {
            Long codMaterial = object.getCodMaterial();
            return codMaterial != null ? codMaterial : 0;
        }
    }
}
