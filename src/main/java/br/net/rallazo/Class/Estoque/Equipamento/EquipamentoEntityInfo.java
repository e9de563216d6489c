/*
 * Describes the Equipamento entity to ObjectBox: its class, its names, its primary key, the cursor
 * factory that writes it and the id reader used to look it up. The static fields form one table of
 * Property objects that queries can refer to and that EquipamentoCursor copies its property ids
 * from. Static initializers run in source order, so entityInfo already exists when the static
 * block passes it to each Property.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class EquipamentoEntityInfo implements EntityInfo<Equipamento> {
    public static final Class<Equipamento> entityClass = Equipamento.class;

    /**
     * Creating the nested factory does not initialize EquipamentoCursor itself; that happens only
     * when the store first builds a cursor.
     */
    public static final CursorFactory<Equipamento> cursorFactory = new EquipamentoCursor.EquipamentoCursorFactory();

    static final EquipamentoIdGetter idGetter = new EquipamentoIdGetter();

    public static final EquipamentoEntityInfo entityInfo = new EquipamentoEntityInfo();

    public static final Property<Equipamento> codTecnicoProperty;

    public static final Property<Equipamento> codProdutoProperty;

    public static final Property<Equipamento> nomeProdutoProperty;

    public static final Property<Equipamento> macProperty;

    public static final Property<Equipamento> numeroPatrimonioProperty;

    public static final Property<Equipamento> itemCodeProperty;

    public static final Property<Equipamento> docEntryProperty;

    public static final Property<Equipamento> lineNumProperty;

    public static final Property<Equipamento> openQtyProperty;

    public static final Property<Equipamento> idFilialProperty;

    public static final Property<Equipamento> devolvidoProperty;

    public static final Property<Equipamento> idProdutoProperty;

    public static final Property<Equipamento> idItemCatalogoProperty;

    public static final Property<Equipamento> valorCustoProperty;

    /**
     * Lists every stored property in the order of its first numeric argument, from 0 to 13.
     */
    public static final Property<Equipamento>[] allProperties;

    public static final Property<Equipamento> primaryKeyProperty;

    @Override
    public Property<Equipamento>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Equipamento> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getDbName() {
        // Both the stored name and the entity name are "Equipamento", the same as the class name.
        return "Equipamento";
    }

    @Override
    public String getEntityName() {
        return "Equipamento";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Property<Equipamento> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public CursorFactory<Equipamento> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Equipamento> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the key from codProduto and turns null into 0, so an object without a code reports id
     * 0.
     */
    static final class EquipamentoIdGetter implements IdGetter<Equipamento> {
        EquipamentoIdGetter() {
        }

        @Override
        public long getId(Equipamento entity) {
            Long id = entity.getCodProduto();
            return id != null ? id : 0L;
        }
    }

    static {
        // The two numbers are the property's position in allProperties and its id.
        // EquipamentoCursor uses the id, which is one higher here, to address the property when
        // writing.
        codTecnicoProperty = new Property(entityInfo, 0, 1, Long.class, "codTecnico");
        // Only this property carries the extra primary-key flag and name, which matches the
        // assignable Id on codProduto.
        codProdutoProperty = new Property(entityInfo, 1, 2, Long.class, "codProduto", true, "codProduto");
        nomeProdutoProperty = new Property(entityInfo, 2, 3, String.class, "nomeProduto");
        macProperty = new Property(entityInfo, 3, 4, String.class, "mac");
        numeroPatrimonioProperty = new Property(entityInfo, 4, 5, Long.class, "numeroPatrimonio");
        itemCodeProperty = new Property(entityInfo, 5, 6, String.class, "itemCode");
        docEntryProperty = new Property(entityInfo, 6, 7, Long.class, "docEntry");
        lineNumProperty = new Property(entityInfo, 7, 8, Long.class, "lineNum");
        openQtyProperty = new Property(entityInfo, 8, 9, Long.class, "openQty");
        idFilialProperty = new Property(entityInfo, 9, 10, Long.class, "idFilial");
        // Boolean.TYPE is the primitive boolean class, which matches the devolvido field that can
        // never be null.
        devolvidoProperty = new Property(entityInfo, 10, 11, Boolean.TYPE, "devolvido");
        idProdutoProperty = new Property(entityInfo, 11, 12, Long.class, "idProduto");
        idItemCatalogoProperty = new Property(entityInfo, 12, 13, Long.class, "idItemCatalogo");
        valorCustoProperty = new Property(entityInfo, 13, 14, String.class, "valorCusto");
        allProperties = new Property[] {codTecnicoProperty, codProdutoProperty, nomeProdutoProperty, macProperty, numeroPatrimonioProperty, itemCodeProperty, docEntryProperty, lineNumProperty, openQtyProperty, idFilialProperty, devolvidoProperty, idProdutoProperty, idItemCatalogoProperty, valorCustoProperty};
        // The same object as codProdutoProperty, and getIdProperty returns it.
        primaryKeyProperty = codProdutoProperty;

    }
}
