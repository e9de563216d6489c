/*
 * Writes StatusTecnicoAtendimento objects through ObjectBox's native collect calls. put splits one
 * object over two calls on the same cursor handle. The first call, flagged PUT_FLAG_FIRST, carries
 * four nullable timestamps. The second, flagged PUT_FLAG_COMPLETE, carries two more timestamps,
 * the converted status and the key, and returns the stored id, which put writes back into the
 * entity. Property ids are read once from StatusTecnicoAtendimentoEntityInfo when the class loads,
 * and Factory builds a cursor for each transaction and handle ObjectBox supplies.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity StatusTecnicoAtendimento: six times go in the first call, the seventh time and
 * the converted stage in the completing one, keyed by the id.
 */
public final class StatusTecnicoAtendimentoCursor extends Cursor<StatusTecnicoAtendimento> {

    /**
     * Shared id reader taken from the entity info; getId only delegates to it.
     */
    private static final StatusTecnicoAtendimentoEntityInfo.IdGetter idGetter = StatusTecnicoAtendimentoEntityInfo.idGetter;

    /**
     * Property ids are resolved once here, so each put passes plain ints to the native calls
     * instead of looking them up.
     */
    private static final int inicioDeslocamentoProp = StatusTecnicoAtendimentoEntityInfo.inicioDeslocamento.id;
    private static final int fimDeslocamentoProp = StatusTecnicoAtendimentoEntityInfo.fimDeslocamento.id;
    private static final int inicioAtividadeProp = StatusTecnicoAtendimentoEntityInfo.inicioAtividade.id;
    private static final int pausarAtividadeProp = StatusTecnicoAtendimentoEntityInfo.pausarAtividade.id;
    private static final int inicioConfigONUProp = StatusTecnicoAtendimentoEntityInfo.inicioConfigONU.id;
    private static final int finalizarAtividadeProp = StatusTecnicoAtendimentoEntityInfo.finalizarAtividade.id;
    private static final int statusAtendimentoProp = StatusTecnicoAtendimentoEntityInfo.statusAtendimento.id;

    /**
     * Each cursor has its own converter, which put uses to turn the status object into its stored
     * form.
     */
    private final StatusAtendimentoConverter statusAtendimentoConverter = new StatusAtendimentoConverter();

    public StatusTecnicoAtendimentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatusTecnicoAtendimentoEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(StatusTecnicoAtendimento entity) {
        // Returns whatever the shared id getter reads from the entity, with no lookup in the
        // store.
        return idGetter.getId(entity);
    }

    @Override
    public final long put(StatusTecnicoAtendimento entity) {
        // A null time gets id 0, so it is left out of the put.
        Long inicioDeslocamento = entity.getInicioDeslocamento();
        int __id2 = inicioDeslocamento != null ? inicioDeslocamentoProp : 0;
        Long fimDeslocamento = entity.getFimDeslocamento();
        int __id3 = fimDeslocamento != null ? fimDeslocamentoProp : 0;
        Long inicioAtividade = entity.getInicioAtividade();
        int __id4 = inicioAtividade != null ? inicioAtividadeProp : 0;
        Long pausarAtividade = entity.getPausarAtividade();
        int __id5 = pausarAtividade != null ? pausarAtividadeProp : 0;
        // The key argument is 0 because this call only opens the record; the id goes in the
        // completing call below.
        collect004000(this.cursor, 0, PUT_FLAG_FIRST,
                __id2, __id2 != 0 ? inicioDeslocamento : 0,
                __id3, __id3 != 0 ? fimDeslocamento : 0,
                __id4, __id4 != 0 ? inicioAtividade : 0,
                __id5, __id5 != 0 ? pausarAtividade : 0);

        // A null id is sent as 0, which ObjectBox treats as a new object and answers with a fresh
        // id; a non-null id targets the record stored under it.
        Long id = entity.getId();
        Long inicioConfigONU = entity.getInicioConfigONU();
        int __id6 = inicioConfigONU != null ? inicioConfigONUProp : 0;
        Long finalizarAtividade = entity.getFinalizarAtividade();
        int __id7 = finalizarAtividade != null ? finalizarAtividadeProp : 0;
        // The converter never returns null, so the stage is always written.
        long __assignedId = collect313311(this.cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? inicioConfigONU : 0,
                __id7, __id7 != 0 ? finalizarAtividade : 0,
                0, 0,
                statusAtendimentoProp, statusAtendimentoConverter.convertToDatabaseValue(entity.getStatusAtendimento()),
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // Writing the assigned id back means a second put of the same object updates its record
        // instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox create this cursor for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<StatusTecnicoAtendimento> {
        @Override
        public Cursor<StatusTecnicoAtendimento> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StatusTecnicoAtendimentoCursor(tx, cursor, boxStore);
        }
    }
}
