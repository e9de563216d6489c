/*
 * Writes Mensagem objects into ObjectBox. MensagemCursorFactory builds a cursor per transaction,
 * and put reads each field through the entity getters. It then passes the values in two native
 * collect calls, keyed by property ids taken from MensagemEntityInfo. The id returned by the
 * second call is written back onto the entity, so a later put of the same object targets the same
 * record.
 */
package br.net.rallazo.Class.Tecnico.Intranet;

import br.net.rallazo.Class.Converter.StatusAvisoAppTecnicoConverter;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MensagemCursor extends Cursor<Mensagem> {
    /**
     * Each cursor holds its own converter, which turns the status enum into its String database
     * value.
     */
    private final StatusAvisoAppTecnicoConverter statusConverter = new StatusAvisoAppTecnicoConverter();




    static final class MensagemCursorFactory implements CursorFactory<Mensagem> {
        @Override
        public Cursor<Mensagem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MensagemCursor(tx, cursor, boxStore);
        }
    }

    private static final MensagemEntityInfo.MensagemIdGetter idGetter = MensagemEntityInfo.idGetter;

    /**
     * Property ids from MensagemEntityInfo; put uses them to tell the native layer which column
     * each value belongs to.
     */
    private static final int statusOffset = MensagemEntityInfo.statusProperty.id;
    private static final int dataEnvioOffset = MensagemEntityInfo.dataEnvioProperty.id;
    private static final int mensagemOffset = MensagemEntityInfo.mensagemProperty.id;
    private static final int tituloOffset = MensagemEntityInfo.tituloProperty.id;
    private static final int descricaoOffset = MensagemEntityInfo.descricaoProperty.id;
    private static final int idTecnicoOffset = MensagemEntityInfo.idTecnicoProperty.id;

    public MensagemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MensagemEntityInfo.info, boxStore);


    }


    /**
     * Delegates to the shared id getter, so a null IDLogAvisoApp reads as 0.
     */
    @Override
    public final long getId(Mensagem entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(Mensagem entity) {
        // Each offset starts at 0 and becomes the property id only when the value is non-null, and
        // a 0 id makes the collect call skip that slot. For example, a null titulo leaves
        // tituloOffset at 0, so no titulo is written.
        int statusOffset = 0;
        eStatusLogAvisoApp status = entity.getStatus();
        if (status != null) {
            statusOffset = MensagemCursor.statusOffset;
        }

        int mensagemOffset = 0;
        String mensagem = entity.getMensagem();
        if (mensagem != null) {
            mensagemOffset = MensagemCursor.mensagemOffset;
        }

        int tituloOffset = 0;
        String titulo = entity.getTitulo();
        if (titulo != null) {
            tituloOffset = MensagemCursor.tituloOffset;
        }

        int descricaoOffset = 0;
        String descricao = entity.getDescricao();
        if (descricao != null) {
            descricaoOffset = MensagemCursor.descricaoOffset;
        }

        // First call writes the string values; the second writes the long values and yields the stored id.
        collect400000(cursor,
                0, 1, statusOffset, status != null ? statusConverter.convertToDatabaseValue(status) : null,
                mensagemOffset, mensagem, tituloOffset, titulo, descricaoOffset, descricao);

        Long IDLogAvisoApp =  entity.getIDLogAvisoApp();
        Long dataEnvio = entity.getDataEnvio();
        int dataEnvioOffset = 0;
        if (dataEnvio != null) {
            dataEnvioOffset = MensagemCursor.dataEnvioOffset;
        }
        Long idTecnico =  entity.getIdTecnico();
        int idTecnicoOffset = 0;
        if (idTecnico != null) {
            idTecnicoOffset = MensagemCursor.idTecnicoOffset;
        }



        // A null IDLogAvisoApp is passed as 0, and the unused long slots at the end are filled
        // with zeros and skipped.
        long bm = collect004000(cursor, IDLogAvisoApp != null ? IDLogAvisoApp : 0, 2,
                dataEnvioOffset, dataEnvio != null ? dataEnvio : 0,
                idTecnicoOffset, idTecnico != null ? idTecnico : 0,

                0, 0, 0, 0);


        entity.setIDLogAvisoApp(bm);

        return bm;
    }
}
