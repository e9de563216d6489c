/*
 * Writes Teste objects for ObjectBox. The nested factory builds a TesteCursor from a transaction
 * and cursor handle, getId goes through TesteEntityInfo's id getter, and put sends both fields in
 * one native call, then writes the returned id back.
 */
package br.net.rallazo.Class;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TesteCursor extends Cursor<Teste> {

    private static final TesteEntityInfo.IdGetter idGetter = TesteEntityInfo.idGetter;
    private static final int nomeTecnicoFlag= TesteEntityInfo.nomeTecnicoProperty.id;
    /**
     * This nested class hides the imported interface of the same name, which is why it implements
     * that interface by its full name.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<Teste> {
        @Override
        public Cursor<Teste> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TesteCursor(tx, cursor, boxStore);
        }
    }

    public TesteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TesteEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Teste entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(Teste entity) {
        Long codTecnico= entity.getCodTecnico();
        Boolean nomeTecnico= entity.getNomeTecnico();
        // property id is only passed when the value is present
        int nomeTecnicoId = nomeTecnico != null ? nomeTecnicoFlag: 0;
        // nomeTecnicoFlag is nomeTecnicoProperty.id, 2. Worked case: with codTecnico null and
        // nomeTecnico true, put passes id 0L and the slot (2, 1L); with nomeTecnico null the slot
        // is (0, 0L), and the short-circuit keeps the null Boolean from being unboxed. The other
        // three slot pairs are unused zeros.
        long id = collect004000(this.cursor, codTecnico != null ? codTecnico : 0L, 3, nomeTecnicoId, nomeTecnicoId != 0 && nomeTecnico ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);
        entity.setCodTecnico(id);
        return id;
    }
}
