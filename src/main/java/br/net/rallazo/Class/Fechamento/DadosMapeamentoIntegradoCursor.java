/*
 * Writes DadosMapeamentoIntegrado entities through ObjectBox's native cursor, with property ids
 * taken from DadosMapeamentoEntityInfo. put sends four strings in an opening collect call flagged
 * 1, then the last two strings in a call flagged 2 whose key is codMapeamentoIntegrado. The id
 * that call returns is stored back on the entity and returned. The nested factory builds one
 * cursor per transaction and handle.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DadosMapeamentoIntegradoCursor extends Cursor<DadosMapeamentoIntegrado> {

    static final class DadosMapeamentoIntegradoCursorFactory implements CursorFactory<DadosMapeamentoIntegrado> {
        @Override
        public Cursor<DadosMapeamentoIntegrado> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DadosMapeamentoIntegradoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Serves getId; put reads its key straight from getCodMapeamentoIntegrado.
     */
    private static final DadosMapeamentoEntityInfo.DadosMapeamentoIntegradoIdGetter idGetter = DadosMapeamentoEntityInfo.idGetter;

    /**
     * These are the property ids for the six strings. put passes 0 in place of one when its value
     * is null, so that slot is skipped.
     */
    private static final int codigoCaixaProp = DadosMapeamentoEntityInfo.codigoCaixa.id;

    private static final int descricaoCaixaProp = DadosMapeamentoEntityInfo.descricaoCaixa.id;

    private static final int codigoPortaProp = DadosMapeamentoEntityInfo.codigoPorta.id;

    private static final int descricaoPortaProp = DadosMapeamentoEntityInfo.descricaoPorta.id;

    private static final int numeroPortaProp = DadosMapeamentoEntityInfo.numeroPorta.id;

    private static final int enderecoProp = DadosMapeamentoEntityInfo.endereco.id;

    /**
     * Ties the cursor to the schema in DadosMapeamentoEntityInfo.instance for the given
     * transaction.
     */
    public DadosMapeamentoIntegradoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DadosMapeamentoEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(DadosMapeamentoIntegrado entity) {
        return idGetter.getId(entity);
    }

    // Writes the properties in two batches; the second completes the put and returns the assigned id.
    @Override
    public final long put(DadosMapeamentoIntegrado entity) {
        String codigoCaixa = entity.getCodigoCaixa();
        int __codigoCaixa = codigoCaixa != null ? codigoCaixaProp : 0;
        String descricaoCaixa = entity.getDescricaoCaixa();
        int __descricaoCaixa = descricaoCaixa != null ? descricaoCaixaProp : 0;
        String codigoPorta = entity.getCodigoPorta();
        int __codigoPorta = codigoPorta != null ? codigoPortaProp : 0;
        String descricaoPorta = entity.getDescricaoPorta();
        int __descricaoPorta = descricaoPorta != null ? descricaoPortaProp : 0;
        collect400000(this.cursor, 0, 1,
                __codigoCaixa, codigoCaixa,
                __descricaoCaixa, descricaoCaixa,
                __codigoPorta, codigoPorta,
                __descricaoPorta, descricaoPorta);
        // A null codMapeamentoIntegrado becomes key 0, which makes the store assign a new id.
        Long codMapeamentoIntegrado = entity.getCodMapeamentoIntegrado();
        String numeroPorta = entity.getNumeroPorta();
        int __numeroPorta = numeroPorta != null ? numeroPortaProp : 0;
        String endereco = entity.getEndereco();
        int __endereco = endereco != null ? enderecoProp : 0;
        // Only the first two string slots carry data; every other slot of this wider call gets id
        // 0.
        long __assignedId = collect313311(this.cursor, codMapeamentoIntegrado != null ? codMapeamentoIntegrado : 0, 2,
                __numeroPorta, numeroPorta,
                __endereco, endereco,
                0, null,
                0, null,
                0, 0L,
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // Writing the assigned id back means a later put of the same object updates that record
        // instead of inserting another.
        entity.setCodMapeamentoIntegrado(__assignedId);
        return __assignedId;
    }
}
