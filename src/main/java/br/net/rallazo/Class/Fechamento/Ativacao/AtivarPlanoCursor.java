/*
 * Writes AtivarPlano objects into the ObjectBox store through one native collect call per put. put
 * reads each field and turns the two nested payloads into stored Strings with the converters. It
 * then sends everything together and puts the id the store returns back on the entity. The
 * property ids used as offsets come from AtivarPlanoEntityInfo, which also hands out this cursor's
 * Factory.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import br.net.rallazo.Class.Converter.Fechamento.DadosAtivacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity AtivarPlano.
 *
 * @see Cursor
 */
public final class AtivarPlanoCursor extends Cursor<AtivarPlano> {
    /**
     * Each cursor holds its own converter instances, and in this code they are used only by put.
     */
    private final DadosAtivacaoConverter dadosAtivacaoConverter = new DadosAtivacaoConverter();
    private final DadosMapeamentoIntegradoConverter dadosMapeamentoIntegradoConverter = new DadosMapeamentoIntegradoConverter();

    private static final int usuarioOffset = AtivarPlanoEntityInfo.usuarioProperty.id;

    private static final int senhaOffset = AtivarPlanoEntityInfo.senhaProperty.id;

    private static final int dadosAtivacaoOffset = AtivarPlanoEntityInfo.dadosAtivacaoProperty.id;

    private static final int dadosMapeamentoIntegradoOffset = AtivarPlanoEntityInfo.dadosMapeamentoIntegradoProperty.id;

    public AtivarPlanoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AtivarPlanoEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(AtivarPlano object) {
        return idGetter.getId(object);
    }

    /**
     * Note: objects' ID is updated to the put object, hence, calling getId on the object will return this ID afterwards, too.
     */
    @Override
    public final long put(AtivarPlano entity) {
        Long id = entity.getId();
        String usuario = entity.getUsuario();
        // A null field is sent as property id 0 paired with a null value, so that property is
        // skipped for this record; the same pattern repeats for senha and both payloads.
        int __usuario = usuario != null ? usuarioOffset : 0;
        String senha = entity.getSenha();
        int __senha = senha != null ? senhaOffset : 0;
        DadosAtivacao dadosAtivacao = entity.getDadosAtivacao();
        int __dadosAtivacao = dadosAtivacao != null ? dadosAtivacaoOffset : 0;
        DadosMapeamentoIntegrado dadosMapeamentoIntegrado = entity.getDadosMapeamentoIntegrado();
        int __dadosMapeamentoIntegrado = dadosMapeamentoIntegrado != null ? dadosMapeamentoIntegradoOffset : 0;

        // A null id goes in as 0, which asks the store to assign a new id. A non-zero id, such as
        // one set by the AtivarPlano(Long) constructor, overwrites the record stored under that
        // id. The converters run only for non-null payloads, so they never receive null here.
        long __assetedId1 = collect400000(this.cursor, id != null ? id : 0, 3, __usuario, usuario, __senha, senha, __dadosAtivacao, __dadosAtivacao != 0 ? dadosAtivacaoConverter.convertToDatabaseValue(dadosAtivacao) : null, __dadosMapeamentoIntegrado, __dadosMapeamentoIntegrado != 0 ? dadosMapeamentoIntegradoConverter.convertToDatabaseValue(dadosMapeamentoIntegrado) : null);
        entity.setId(__assetedId1);

        return __assetedId1;
    }

    /**
     * AtivarPlanoEntityInfo.getCursorFactory returns an instance of this, so the store can build a
     * cursor bound to a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<AtivarPlano> {
        @Override
        public Cursor<AtivarPlano> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AtivarPlanoCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared with the entity info: for an object whose id is null it reports 0, the same value put
     * sends for it.
     */
    private static final AtivarPlanoEntityInfo.AtivarPlanoIdGetter idGetter = AtivarPlanoEntityInfo.idGetter;

}
