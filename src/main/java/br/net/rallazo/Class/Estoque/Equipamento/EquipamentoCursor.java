/*
 * Turns Equipamento objects into ObjectBox's native property batches when they are stored, using
 * the property ids published by EquipamentoEntityInfo. The nested factory is what
 * EquipamentoEntityInfo hands to the store, so the store can open a cursor of this type inside a
 * transaction. put sends the strings first, then the longs and the boolean, and the call that
 * carries the key last, then writes the returned id back into the entity.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EquipamentoCursor extends Cursor<Equipamento> {
    /**
     * Filled in by the static block from EquipamentoEntityInfo. Each offset is a property id, not
     * a position, and passing 0 in place of one makes the collect call skip that slot.
     */
    private static final EquipamentoEntityInfo.EquipamentoIdGetter idGetter;
    private static final int codTecnicoOffset;
    private static final int nomeProdutoOffset;
    private static final int macOffset;
    private static final int numeroPatrimonioOffset;
    private static final int itemCodeOffset;
    private static final int docEntryOffset;
    private static final int lineNumOffset;
    private static final int openQtyOffset;
    private static final int idFilialOffset;
    private static final int devolvidoOffset;
    private static final int idProdutoOffset;
    private static final int idItemCatalogoOffset;
    private static final int valorCustoOffset;

    public EquipamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EquipamentoEntityInfo.entityInfo, boxStore);
    }

    @Override
    public final long getId(Equipamento entity) {
        return idGetter.getId(entity);
    }

    // Writes the entity's properties in batches; the last call returns the id under which it was stored
    @Override
    public final long put(Equipamento entity) {
        String nomeProduto = entity.getNomeProduto();
        // A null string gets id 0, so the property stays absent instead of being stored as empty.
        // mac is never null at this point because getMac turns null into an empty string.
        int __id1 = nomeProduto != null ? nomeProdutoOffset : 0;
        String mac = entity.getMac();
        int __id2 = mac != null ? macOffset : 0;
        String itemCode = entity.getItemCode();
        int __id3 = itemCode != null ? itemCodeOffset : 0;
        String valorCusto = entity.getValorCusto();
        int __id4 = valorCusto != null ? valorCustoOffset : 0;
        // Opening call: key 0 and flag 1, carrying the four string properties.
        collect400000(this.cursor, 0L, 1, __id1, nomeProduto, __id2, mac, __id3, itemCode, __id4, valorCusto);
        Long codTecnico = entity.codTecnico;
        int __id5 = codTecnico != null ? codTecnicoOffset : 0;
        Long numeroPatrimonio = entity.getNumeroPatrimonio();
        int __id6 = numeroPatrimonio != null ? numeroPatrimonioOffset : 0;
        Long docEntry = entity.getDocEntry();
        int __id7 = docEntry != null ? docEntryOffset : 0;
        // Unused string slots get 0 and null. The long slots carry codTecnico, numeroPatrimonio
        // and docEntry, with a dummy 0 value wherever the id is 0, and devolvido goes into an int
        // slot as 1 or 0. For codTecnico 7 and docEntry null, only codTecnico is written among the
        // longs.
        collect313311(this.cursor, 0L, 0, 0,  null, 0,  null, 0,  null, 0,  null,  __id5,  __id5 != 0?  codTecnico.longValue(): 0, __id6,  __id6 != 0?  numeroPatrimonio.longValue(): 0, __id7,  __id7 != 0?  docEntry.longValue(): 0, devolvidoOffset, entity.isDevolvido()? 1: 0, 0, 0, 0, 0, 0, 0f, 0, 0d);
        Long lineNum = entity.getLineNum();
        int __id8 = lineNum != null ? lineNumOffset : 0;
        Long openQty = entity.getOpenQty();
        int __id9 = openQty != null ? openQtyOffset : 0;
        Long idFilial = entity.getIdFilial();
        int __id10 = idFilial != null ? idFilialOffset : 0;
        // Same layout for the remaining three longs; no int slot is used in this call.
        collect313311(this.cursor, 0L, 0, 0,  null, 0,  null, 0,  null, 0,  null,  __id8,  __id8 != 0?  lineNum.longValue(): 0, __id9,  __id9 != 0?  openQty.longValue(): 0, __id10,  __id10 != 0?  idFilial.longValue(): 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0d);
        Long codProduto = entity.getCodProduto();
        Long idProduto = entity.getIdProduto();
        int __id12 = idProduto != null ? idProdutoOffset : 0;
        Long idItemCatalogo = entity.getIdItemCatalogo();
        int __id13 = idItemCatalogo != null ? idItemCatalogoOffset : 0;
        // Closing call: it passes codProduto as the key, or 0 when null, with flag 2, plus
        // idProduto and idItemCatalogo in long slots. With codProduto 123 the object is stored
        // under 123 and 123 is returned.
        long __assignedId = collect004000(this.cursor, codProduto != null? codProduto.longValue(): 0, 2,  __id12,  __id12 != 0?  idProduto.longValue(): 0,  __id13,  __id13 != 0?  idItemCatalogo.longValue(): 0, 0, 0, 0, 0);
        // Writing the returned id back keeps the object's key in step with the store, which
        // matters when a null key went in.
        entity.setCodProduto(__assignedId);
        return __assignedId;
    }

    static {
        // Runs once when the class loads, which also loads EquipamentoEntityInfo and its Property
        // objects.
        idGetter = EquipamentoEntityInfo.idGetter;
        codTecnicoOffset = EquipamentoEntityInfo.codTecnicoProperty.id;
        nomeProdutoOffset = EquipamentoEntityInfo.nomeProdutoProperty.id;
        macOffset = EquipamentoEntityInfo.macProperty.id;
        numeroPatrimonioOffset = EquipamentoEntityInfo.numeroPatrimonioProperty.id;
        itemCodeOffset = EquipamentoEntityInfo.itemCodeProperty.id;
        docEntryOffset = EquipamentoEntityInfo.docEntryProperty.id;
        lineNumOffset = EquipamentoEntityInfo.lineNumProperty.id;
        openQtyOffset = EquipamentoEntityInfo.openQtyProperty.id;
        idFilialOffset = EquipamentoEntityInfo.idFilialProperty.id;
        devolvidoOffset = EquipamentoEntityInfo.devolvidoProperty.id;
        idProdutoOffset = EquipamentoEntityInfo.idProdutoProperty.id;
        idItemCatalogoOffset = EquipamentoEntityInfo.idItemCatalogoProperty.id;
        valorCustoOffset = EquipamentoEntityInfo.valorCustoProperty.id;
    }

    /**
     * Lets ObjectBox build a cursor of this type for each native cursor handle it opens.
     */
    static final class EquipamentoCursorFactory implements CursorFactory<Equipamento> {
        @Override
        public Cursor<Equipamento> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new EquipamentoCursor(transaction, cursorHandle, boxStore);
        }
    }
}
