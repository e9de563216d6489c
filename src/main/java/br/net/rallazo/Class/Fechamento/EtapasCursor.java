/*
 * Writes Etapas entities through ObjectBox's native cursor. A static initializer copies the id
 * getter and the eleven flag property ids from EtapasEntityInfo. put then sends six flags in a
 * call flagged 1 and the other five in a call flagged 2 keyed by the entity's id, and stores the
 * returned id back through setId. Each flag is sent as 1 or 0, and a null flag gets property id 0,
 * so it is left out.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EtapasCursor extends Cursor<Etapas> {
    /**
     * These blank finals are assigned once, in the static block further down, when the class is
     * initialized.
     */
    private static final EtapasEntityInfo.EtapasIdGetter idGetter;
    private static final int ativarPlanoProp;
    private static final int dadosMapeamentoProp;
    private static final int anexarImagemProp;
    private static final int assinaturaProp;
    private static final int fechamentoProp;
    private static final int fechadoProp;
    private static final int osAssinadaProp;
    private static final int movimentaoEstoqueSAPProp;
    private static final int devolucaoSAPProp;
    private static final int provisionadoProp;
    private static final int naoProvisionadoProp;

    public EtapasCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EtapasEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Etapas entity) {
        return idGetter.getId(entity);
    }

    // Writes the flags in two batches; the second completes the put and returns the assigned id.
    @Override
    public final long put(Etapas entity) {
        // Each flag is read and given its property id, or 0 when null; that id decides whether the
        // native side stores the value.
        Boolean ativarPlano = entity.getAtivarPlano();
        int __ativarPlano = ativarPlano != null ? ativarPlanoProp : 0;
        Boolean dadosMapeamento = entity.getDadosMapeamento();
        int __dadosMapeamento = dadosMapeamento != null ? dadosMapeamentoProp : 0;
        Boolean anexarImagem = entity.getAnexarImagem();
        int __anexarImagem = anexarImagem != null ? anexarImagemProp : 0;
        Boolean assinatura = entity.getAssinatura();
        int __assinatura = assinatura != null ? assinaturaProp : 0;
        Boolean fechamento = entity.getFechamento();
        int __fechamento = fechamento != null ? fechamentoProp : 0;
        Boolean fechado = entity.getFechado();
        int __fechado = fechado != null ? fechadoProp : 0;
        // Flag 1 opens the put with key 0, and the four object slots are empty. The first three
        // flags use the long slots as 1L or 0L, and the next three use the int slots. The && keeps
        // a null flag from being unboxed.
        collect313311(this.cursor, 0L, 1, 0, null, 0, null, 0, null, 0, null, __ativarPlano, __ativarPlano != 0 && ativarPlano ? 1L : 0L, __dadosMapeamento, __dadosMapeamento != 0 && dadosMapeamento ? 1L : 0L, __anexarImagem, __anexarImagem != 0 && anexarImagem ? 1L : 0L, __assinatura, __assinatura != 0 && assinatura ? 1 : 0, __fechamento, __fechamento != 0 && fechamento ? 1 : 0, __fechado,__fechado != 0 && fechado ? 1 : 0, 0, 0.0F, 0, 0.0D);
        Long id = entity.getId();
        Boolean osAssinada = entity.getOsAssinada();
        int __osAssinada = osAssinada != null ? osAssinadaProp : 0;
        Boolean movimentaoEstoqueSAP = entity.getMovimentaoEstoqueSAP();
        int __movimentaoEstoqueSAP = movimentaoEstoqueSAP != null ? movimentaoEstoqueSAPProp : 0;
        Boolean devolucaoSAP = entity.getDevolucaoSAP();
        int __devolucaoSAP = devolucaoSAP != null ? devolucaoSAPProp : 0;
        Boolean provisionado = entity.getProvisionado();
        int __provisionado = provisionado != null ? provisionadoProp : 0;
        Boolean naoProvisionado = entity.getNaoProvisionado();
        int __naoProvisionado = naoProvisionado != null ? naoProvisionadoProp : 0;
        // Flag 2 closes the put with the entity id as key, or 0 when the id is null. The five
        // flags fill the three long slots and two of the three int slots, leaving the third int
        // slot empty.
        long __assignedId = collect313311(this.cursor, id != null ? id : 0L, 2, 0, null, 0, null, 0, null, 0, null, __osAssinada, __osAssinada != 0 && osAssinada ? 1L : 0L, __movimentaoEstoqueSAP, __movimentaoEstoqueSAP != 0 && movimentaoEstoqueSAP ? 1L : 0L, __devolucaoSAP, __devolucaoSAP != 0 && devolucaoSAP ? 1L : 0L, __provisionado, __provisionado != 0 && provisionado ? 1 : 0, __naoProvisionado, __naoProvisionado != 0 && naoProvisionado ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0D);
        // Storing the returned id on the entity means a later put of it updates the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static {
        idGetter = EtapasEntityInfo.idGetter;
        ativarPlanoProp = EtapasEntityInfo.ativarPlano.id;
        dadosMapeamentoProp = EtapasEntityInfo.dadosMapeamento.id;
        anexarImagemProp = EtapasEntityInfo.anexarImagem.id;
        assinaturaProp = EtapasEntityInfo.assinatura.id;
        fechamentoProp = EtapasEntityInfo.fechamento.id;
        fechadoProp = EtapasEntityInfo.fechado.id;
        osAssinadaProp = EtapasEntityInfo.osAssinada.id;
        movimentaoEstoqueSAPProp = EtapasEntityInfo.movimentaoEstoqueSAP.id;
        devolucaoSAPProp = EtapasEntityInfo.devolucaoSAP.id;
        provisionadoProp = EtapasEntityInfo.provisionado.id;
        naoProvisionadoProp = EtapasEntityInfo.naoProvisionado.id;
    }

    /**
     * ObjectBox calls this to get a cursor for a transaction; it only forwards to the constructor.
     */
    static final class EtapasCursorFactory implements CursorFactory<Etapas> {
        @Override
        public Cursor<Etapas> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new EtapasCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
