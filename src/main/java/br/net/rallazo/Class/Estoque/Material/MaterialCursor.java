/*
 * Writes Material objects into the ObjectBox store. The factory builds one cursor per transaction
 * and native handle. put packs the non-null stored fields into one native collect call, using
 * property ids read from MaterialEntityInfo, then copies the id the store returns back into the
 * entity.
 */
package br.net.rallazo.Class.Estoque.Material;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MaterialCursor extends Cursor<Material> {
    static final class MaterialCursorFactory implements CursorFactory<Material> {
        @Override
        public Cursor<Material> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MaterialCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * These are read once from MaterialEntityInfo, so the property ids there and the slots filled
     * in put must stay in step.
     */
    private static final MaterialEntityInfo.MaterialIdGetter idGetter = MaterialEntityInfo.idGetter;

    private final static int codTecnicoPropertyId = MaterialEntityInfo.codTecnicoProperty.id;
    private final static int nomeMaterialPropertyId = MaterialEntityInfo.nomeMaterialProperty.id;
    private final static int quantidadeMaterialPropertyId = MaterialEntityInfo.quantidadeMaterialProperty.id;
    private final static int itemCodePropertyId = MaterialEntityInfo.itemCodeProperty.id;
    private final static int idFilialPropertyId = MaterialEntityInfo.idFilialProperty.id;

    public MaterialCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MaterialEntityInfo.__ENTITY_INFO, boxStore);
    }

    @Override
    public final long getId(Material entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(Material entity) {
        String nomeMaterial = entity.getNomeMaterial();
        // Each id local holds the property's id when the value is non-null and 0 otherwise; an id
        // of 0 makes the store skip that slot, so null fields are not written.
        int __id3 = nomeMaterial != null ? nomeMaterialPropertyId : 0;
        String itemCode = entity.getItemCode();
        int __id5 = itemCode != null ? itemCodePropertyId : 0;
        Long codTecnico = entity.getCodTecnico();
        int __id6 = codTecnico != null ? codTecnicoPropertyId : 0;
        Long idFilial = entity.getIdFilial();
        int __id7 = idFilial != null ? MaterialCursor.idFilialPropertyId : 0;
        Double quantidadeMaterial = entity.getQuantidadeMaterial();
        int __id4 = quantidadeMaterial != null ? quantidadeMaterialPropertyId : 0;

        Long codMaterial = entity.getCodMaterial();
        // Arguments come as id/value pairs. Only the two strings, the two longs and the double
        // carry data, and the remaining pairs are zero-filled. A null codMaterial is sent as 0, so
        // the store assigns a new id.
        long __assignedId = collect313311(cursor,
                codMaterial != null ? codMaterial : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, nomeMaterial, __id5, itemCode, 0, null, 0, null, __id6, __id6 != 0 ? codTecnico : 0, __id7, __id7 != 0 ? idFilial : 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, __id4, __id4 != 0 ? quantidadeMaterial : 0);
        // Storing the assigned id lets a second put of the same object update its record instead
        // of adding another.
        entity.setCodMaterial(__assignedId);
        return __assignedId;
    }
}
