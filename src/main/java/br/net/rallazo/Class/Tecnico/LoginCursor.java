/*
 * Writes Login objects to ObjectBox in two native calls on the same cursor. The first carries the
 * four string properties, and the last carries the converted Filial list, horarioReverter,
 * dataLogin and the three flags, and returns the id. codTecnico serves as the id, so put
 * overwrites it with the id the store returns. Column ids come from LoginEntityInfo, a null
 * property gets column id 0 so nothing is written for it, and the Factory builds a cursor for a
 * given transaction.
 */
package br.net.rallazo.Class.Tecnico;

import br.net.rallazo.Class.Converter.Tecnico.FiliaisSAPConverter;
import br.net.rallazo.Class.filial.Filial;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor that writes {@link Login} objects into the store.
 */
public final class LoginCursor extends Cursor<Login> {
    private final static LoginEntityInfo.LoginIdGetter idGetter = LoginEntityInfo.idGetter;
    private final static int nomeTecnicoColumnId = LoginEntityInfo.nomeTecnicoProperty.id;
    private final static int usuarioColumnId = LoginEntityInfo.usuarioProperty.id;
    private final static int senhaColumnId = LoginEntityInfo.senhaProperty.id;
    private final static int dataLoginColumnId = LoginEntityInfo.dataLoginProperty.id;
    private final static int integraSapColumnId = LoginEntityInfo.integraSapProperty.id;
    private final static int depositoSAPColumnId = LoginEntityInfo.depositoSAPProperty.id;
    private final static int filiaisSAPColumnId = LoginEntityInfo.filiaisSAPProperty.id;
    private final static int horarioReverterColumnId = LoginEntityInfo.horarioReverterProperty.id;
    private final static int executaOrdemAgendamentoColumnId = LoginEntityInfo.executaOrdemAgendamentoProperty.id;
    private final static int realizaExecucaoOrdemColumnId = LoginEntityInfo.realizaExecucaoOrdemProperty.id;

    /**
     * Each cursor owns its own converter, which put uses to turn the Filial list into a String.
     */
    private final FiliaisSAPConverter filiaisSAPConverter = new FiliaisSAPConverter();

    public LoginCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoginEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Login entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Login entity) {
        String nomeTecnico = entity.getNomeTecnico();
        int __id1 = nomeTecnico != null ? nomeTecnicoColumnId : 0;
        String usuario = entity.getUsuario();
        int __id2 = usuario != null ? usuarioColumnId : 0;
        String senha = entity.getSenha();
        int __id3 = senha != null ? senhaColumnId : 0;
        // getDepositoSAP turns null into an empty string, so __id7 always carries the column id
        // and the deposit column is always written.
        String depositoSAP = entity.getDepositoSAP();
        int __id7 = depositoSAP != null ? depositoSAPColumnId : 0;

        // Must run before the collect313311 call below, which completes the put and returns the
        // id.
        Cursor.collect400000(cursor, 0, 1, __id1, nomeTecnico, __id2, usuario, __id3, senha, __id7, depositoSAP);

        Long codTecnico = entity.getCodTecnico();
        List<Filial> filiaisSAP = entity.getFiliaisSAP();
        int __id9 = filiaisSAP != null ? filiaisSAPColumnId : 0;
        // The converter runs only for a non-null list; a null list leaves the column unwritten.
        String converterfiliaisSAP = __id9 != 0 ? filiaisSAPConverter.convertToDatabaseValue(filiaisSAP) : null;
        String horarioReverter = entity.getHorarioReverter();
        int __id10 = horarioReverter != null ? horarioReverterColumnId : 0;
        Long dataLogin = entity.getDataLogin();
        int __id5 = dataLogin != null ? dataLoginColumnId : 0;
        Boolean integraSap = entity.getIntegraSap();
        int __id6 = integraSap != null ? integraSapColumnId : 0;

        // A null or zero codTecnico becomes key 0, so the store assigns a new id; a non-zero value
        // is passed on as the key to write.
        long __assignedId = codTecnico != null ? codTecnico : 0;
        // The two order flags are primitives, so their column ids are sent without a null check
        // and their values as 1 or 0. integraSap is sent as 1 only when it is present and true.
        long __insertedId = collect313311(cursor, __assignedId, 2,
                __id9, converterfiliaisSAP, __id10, horarioReverter, 0, null, 0, null, __id5, __id5 != 0 ? dataLogin : 0, __id6, __id6 != 0 && integraSap ? 1 : 0, executaOrdemAgendamentoColumnId, entity.isExecutaOrdemAgendamento() ? 1 : 0,
                realizaExecucaoOrdemColumnId, entity.isRealizaExecucaoOrdem() ? 1 : 0, 0, 0, 0, 0, 0, 0,
                0, 0);
        // The store's id replaces codTecnico, so the object later read by LoginIdGetter carries
        // the stored key.
        entity.setCodTecnico(__insertedId);

        return __insertedId;
    }

    static final class Factory implements CursorFactory<Login> {
        @Override
        public Cursor<Login> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LoginCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
