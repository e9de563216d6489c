/*
 * Stores DadosFechamento entities through ObjectBox's native cursor. Property ids are read once
 * from DadosFechamentoEntityInfo into static constants, and the nested factory builds one cursor
 * per transaction and native cursor handle. put reads every getter and turns a null value into
 * property id 0, so the native side skips that slot. It runs object and list values through a
 * converter held per property, then pushes the values in a chain of collect calls: the first
 * flagged 1, the middle ones 0, and the last flagged 2 with codAtendimento as key. The id returned
 * by that last call becomes the entity's codAtendimento and the method's result.
 */
package br.net.rallazo.Class.Fechamento;

import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoSAPConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialSAPConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Converter.ModeloEquipamentoConverter;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.equipamento.EquipamentoFechamento;
import br.net.rallazo.Class.Fechamento.equipamento.MaterialFechamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Each instance is bound to the Transaction and native cursor handle given at construction, and
 * each instance creates its own converter fields.
 */
public final class DadosFechamentoCursor extends Cursor<DadosFechamento> {

    /**
     * Lets ObjectBox build this cursor for a transaction; it only forwards its three arguments to
     * the public constructor.
     */
    static final class DadosFechamentoCursorFactory implements CursorFactory<DadosFechamento> {
        @Override
        public Cursor<DadosFechamento> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DadosFechamentoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Used only by getId; put takes its key straight from getCodAtendimento.
     */
    private static final DadosFechamentoEntityInfo.DadosFechamentoIdGetter ID_GETTER = DadosFechamentoEntityInfo.idGetter;

    /**
     * Each __ID_ constant caches the numeric id of one property from DadosFechamentoEntityInfo
     * when the class loads. put passes that id beside the value to tag the slot, or passes 0
     * instead when the value is null, so the slot is left out.
     */
    private static final int __ID_dataInicioAtendimento = DadosFechamentoEntityInfo.dataInicioAtendimento.id;

    private static final int __ID_justificativaReagendamento = DadosFechamentoEntityInfo.justificativaReagendamento.id;

    private static final int __ID_codTecnico = DadosFechamentoEntityInfo.codTecnico.id;

    private static final int __ID_obsFechamento = DadosFechamentoEntityInfo.obsFechamento.id;

    private static final int __ID_idFechamento = DadosFechamentoEntityInfo.idFechamento.id;

    private static final int __ID_reagendarCliente = DadosFechamentoEntityInfo.reagendarCliente.id;

    private static final int __ID_dadosMapeamento = DadosFechamentoEntityInfo.dadosMapeamento.id;

    private static final int __ID_idInterface = DadosFechamentoEntityInfo.idInterface.id;

    private static final int __ID_lacre = DadosFechamentoEntityInfo.lacre.id;

    private static final int __ID_maconu = DadosFechamentoEntityInfo.maconu.id;

    private static final int __ID_idSaidaCaixaEscolhida = DadosFechamentoEntityInfo.idSaidaCaixaEscolhida.id;

    private static final int __ID_geraCobranca = DadosFechamentoEntityInfo.geraCobranca.id;

    private static final int __ID_idLocationCM = DadosFechamentoEntityInfo.idLocationCM.id;

    private static final int __ID_idComponenteCM = DadosFechamentoEntityInfo.idComponenteCM.id;

    private static final int __ID_idPortaComponenteCM = DadosFechamentoEntityInfo.idPortaComponenteCM.id;

    private static final int __ID_centroDeCusto = DadosFechamentoEntityInfo.centroDeCusto.id;

    private static final int __ID_idFilialSap = DadosFechamentoEntityInfo.idFilialSap.id;

    private static final int __ID_docEntry = DadosFechamentoEntityInfo.docEntry.id;

    private static final int __ID_wifiUsuario = DadosFechamentoEntityInfo.wifiUsuario.id;

    private static final int __ID_wifiSenha = DadosFechamentoEntityInfo.wifiSenha.id;

    private static final int __ID_serialEquipamento = DadosFechamentoEntityInfo.serialEquipamento.id;

    private static final int __ID_sinalColetado = DadosFechamentoEntityInfo.sinalColetado.id;

    private static final int __ID_modeloEquipamento = DadosFechamentoEntityInfo.modeloEquipamento.id;

    private static final int __ID_positionGeraCobranca = DadosFechamentoEntityInfo.positionGeraCobranca.id;

    private static final int __ID_positionTipoFechamento = DadosFechamentoEntityInfo.positionTipoFechamento.id;

    private static final int __ID_positionFornecedor = DadosFechamentoEntityInfo.positionFornecedor.id;

    private static final int __ID_movimentacaoEquipamento = DadosFechamentoEntityInfo.movimentacaoEquipamento.id;

    private static final int __ID_movimentacaoMaterial = DadosFechamentoEntityInfo.movimentacaoMaterial.id;

    private static final int __ID_movimentacaoRetirada = DadosFechamentoEntityInfo.movimentacaoRetirada.id;

    private static final int __ID_baixaEquipamento = DadosFechamentoEntityInfo.baixaEquipamento.id;

    private static final int __ID_baixaMaterial = DadosFechamentoEntityInfo.baixaMaterial.id;

    private static final int __ID_devolucaoEquipamento = DadosFechamentoEntityInfo.devolucaoEquipamento.id;

    private static final int __ID_movimentouEquipamento = DadosFechamentoEntityInfo.movimentouEquipamento.id;

    private static final int __ID_movimentouMaterial = DadosFechamentoEntityInfo.movimentouMaterial.id;

    private static final int __ID_movimentouEquipamentoCliente = DadosFechamentoEntityInfo.movimentouEquipamentoCliente.id;

    private static final int __ID_idEmpresa = DadosFechamentoEntityInfo.idEmpresa.id;

    private static final int __ID_obsFechamentoLog = DadosFechamentoEntityInfo.obsFechamentoLog.id;

    private static final int __ID_dadosMapeamentoIntegrado = DadosFechamentoEntityInfo.dadosMapeamentoIntegrado.id;

    private static final int __ID_idServicoSelecionado = DadosFechamentoEntityInfo.idServicoSelecionado.id;

    /**
     * There is one converter per converted property, and put calls each one only when its value is
     * non-null, so no converter receives null from this class.
     */
    private final ModeloEquipamentoConverter modeloEquipamentoConverter = new ModeloEquipamentoConverter();

    private final MovimentcaoEquipamentoConverter movimentacaoEquipamentoConverter = new MovimentcaoEquipamentoConverter();

    private final MovimentcaoMaterialConverter movimentacaoMaterialConverter = new MovimentcaoMaterialConverter();

    /**
     * A second MovimentcaoEquipamentoConverter instance, separate from
     * movimentacaoEquipamentoConverter, serves movimentacaoRetirada. The same pattern gives
     * baixaEquipamento and devolucaoEquipamento their own MovimentcaoEquipamentoSAPConverter.
     */
    private final MovimentcaoEquipamentoConverter movimentacaoRetiradaConverter = new MovimentcaoEquipamentoConverter();

    private final MovimentcaoEquipamentoSAPConverter baixaEquipamentoConverter = new MovimentcaoEquipamentoSAPConverter();

    private final MovimentcaoMaterialSAPConverter baixaMaterialConverter = new MovimentcaoMaterialSAPConverter();

    private final MovimentcaoEquipamentoSAPConverter devolucaoEquipamentoConverter = new MovimentcaoEquipamentoSAPConverter();

    private final DadosMapeamentoIntegradoConverter dadosMapeamentoIntegradoConverter = new DadosMapeamentoIntegradoConverter();

    /**
     * Delegates to ID_GETTER, so the id read here comes from the entity info and not from this
     * class.
     */
    @Override
    public final long getId(DadosFechamento entity) {
        return ID_GETTER.getId(entity);
    }


    /**
     * Passes DadosFechamentoEntityInfo.instance to the base Cursor, which ties this cursor to the
     * DadosFechamento schema.
     */
    public DadosFechamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DadosFechamentoEntityInfo.instance, boxStore);
    }

    // Writes the properties in batches; the last call completes the put and returns the assigned id.
    @Override
    public final long put(DadosFechamento entity) {
        // Every property follows the same two-line pattern: read the getter, then pick the
        // property id or 0. For example, a null dataInicioAtendimento gives
        // __dataInicioAtendimento = 0, and the native side skips that slot instead of storing a
        // value.
        String dataInicioAtendimento = entity.getDataInicioAtendimento();
        int __dataInicioAtendimento = dataInicioAtendimento != null ? __ID_dataInicioAtendimento : 0;
        String justificativaReagendamento = entity.getJustificativaReagendamento();
        int __justificativaReagendamento = justificativaReagendamento != null ? __ID_justificativaReagendamento : 0;
        String obsFechamento = entity.getObsFechamento();
        int __obsFechamento = obsFechamento != null ? __ID_obsFechamento : 0;
        String reagendarCliente = entity.getReagendarCliente();
        int __reagendarCliente = reagendarCliente != null ? __ID_reagendarCliente : 0;
        // Flag 1 opens the put, and only the final call passes a real key, so 0 is sent here. This
        // batch fills the four string slots with the four strings read above.
        collect400000(this.cursor, 0, 1,
                __dataInicioAtendimento, dataInicioAtendimento,
                __justificativaReagendamento, justificativaReagendamento,
                __obsFechamento, obsFechamento,
                __reagendarCliente, reagendarCliente);
        // Six values are read here but only four fit in a call, so geraCobranca and idComponenteCM
        // travel in the next batch. The same carry-over moves docEntry and wifiUsuario, and later
        // sinalColetado and modeloEquipamento, one call later.
        String dadosMapeamento = entity.getDadosMapeamento();
        int __dadosMapeamento = dadosMapeamento != null ? __ID_dadosMapeamento : 0;
        String lacre = entity.getLacre();
        int __lacre = lacre != null ? __ID_lacre : 0;
        String maconu = entity.getMaconu();
        int __maconu = maconu != null ? __ID_maconu : 0;
        String idSaidaCaixaEscolhida = entity.getIdSaidaCaixaEscolhida();
        int __idSaidaCaixaEscolhida = idSaidaCaixaEscolhida != null ? __ID_idSaidaCaixaEscolhida : 0;
        String geraCobranca = entity.getGeraCobranca();
        int __geraCobranca = geraCobranca != null ? __ID_geraCobranca : 0;
        String idComponenteCM = entity.getIdComponenteCM();
        int __idComponenteCM = idComponenteCM != null ? __ID_idComponenteCM : 0;
        // Flag 0 marks a middle batch that adds to the open put without finishing it.
        collect400000(this.cursor, 0, 0,
                __dadosMapeamento, dadosMapeamento,
                __lacre, lacre,
                __maconu, maconu,
                __idSaidaCaixaEscolhida, idSaidaCaixaEscolhida);
        String idPortaComponenteCM = entity.getIdPortaComponenteCM();
        int __idPortaComponenteCM = idPortaComponenteCM != null ? __ID_idPortaComponenteCM : 0;
        String centroDeCusto = entity.getCentroDeCusto();
        int __centroDeCusto = centroDeCusto != null ? __ID_centroDeCusto : 0;
        String docEntry = entity.getDocEntry();
        int __docEntry = docEntry != null ? __ID_docEntry : 0;
        String wifiUsuario = entity.getWifiUsuario();
        int __wifiUsuario = wifiUsuario != null ? __ID_wifiUsuario : 0;
        collect400000(this.cursor, 0, 0,
                __geraCobranca, geraCobranca,
                __idComponenteCM, idComponenteCM,
                __idPortaComponenteCM, idPortaComponenteCM,
                __centroDeCusto, centroDeCusto);
        String wifiSenha = entity.getWifiSenha();
        int __wifiSenha = wifiSenha != null ? __ID_wifiSenha : 0;
        String serialEquipamento = entity.getSerialEquipamento();
        int __serialEquipamento = serialEquipamento != null ? __ID_serialEquipamento : 0;
        String sinalColetado = entity.getSinalColetado();
        int __sinalColetado = sinalColetado != null ? __ID_sinalColetado : 0;
        // modeloEquipamento is not a string, so its id is picked here but its value is converted
        // only when written, in the call after the next one.
        ModeloEquipamento modeloEquipamento = entity.getModeloEquipamento();
        int __modeloEquipamento = modeloEquipamento != null ? __ID_modeloEquipamento : 0;
        collect400000(this.cursor, 0, 0,
                __docEntry, docEntry,
                __wifiUsuario, wifiUsuario,
                __wifiSenha, wifiSenha,
                __serialEquipamento, serialEquipamento);
        List<EquipamentoFechamento> movimentacaoEquipamento = entity.getMovimentacaoEquipamento();
        int __movimentacaoEquipamento = movimentacaoEquipamento != null ? __ID_movimentacaoEquipamento : 0;
        List<MaterialFechamento> movimentacaoMaterial = entity.getMovimentacaoMaterial();
        int __movimentacaoMaterial = movimentacaoMaterial != null ? __ID_movimentacaoMaterial : 0;
        // Converted values go into the string slots like plain strings. Each converter is called
        // only when its property id is non-zero, and null is passed otherwise. An empty list is
        // non-null, so it still reaches its converter.
        collect400000(this.cursor, 0, 0,
                __sinalColetado, sinalColetado,
                __modeloEquipamento, __modeloEquipamento != 0 ? modeloEquipamentoConverter.convertToDatabaseValue(modeloEquipamento) : null,
                __movimentacaoEquipamento, __movimentacaoEquipamento != 0 ? movimentacaoEquipamentoConverter.convertToDatabaseValue(movimentacaoEquipamento) : null,
                __movimentacaoMaterial, __movimentacaoMaterial != 0 ? movimentacaoMaterialConverter.convertToDatabaseValue(movimentacaoMaterial) : null);
        List<EquipamentoFechamento> movimentacaoRetirada = entity.getMovimentacaoRetirada();
        int __movimentacaoRetirada = movimentacaoRetirada != null ? __ID_movimentacaoRetirada : 0;
        List<Equipamento> baixaEquipamento = entity.getBaixaEquipamento();
        int __baixaEquipamento = baixaEquipamento != null ? __ID_baixaEquipamento : 0;
        List<Material> baixaMaterial = entity.getBaixaMaterial();
        int __baixaMaterial = baixaMaterial != null ? __ID_baixaMaterial : 0;
        List<Equipamento> devolucaoEquipamento = entity.getDevolucaoEquipamento();
        int __devolucaoEquipamento = devolucaoEquipamento != null ? __ID_devolucaoEquipamento : 0;
        // All four list properties here are converted. baixaEquipamento and devolucaoEquipamento
        // hold Equipamento items and use the SAP equipment converters, while baixaMaterial uses
        // the SAP material converter.
        collect400000(this.cursor, 0, 0,
                __movimentacaoRetirada, __movimentacaoRetirada != 0 ? movimentacaoRetiradaConverter.convertToDatabaseValue(movimentacaoRetirada) : null,
                __baixaEquipamento, __baixaEquipamento != 0 ? baixaEquipamentoConverter.convertToDatabaseValue(baixaEquipamento) : null,
                __baixaMaterial, __baixaMaterial != 0 ? baixaMaterialConverter.convertToDatabaseValue(baixaMaterial) : null,
                __devolucaoEquipamento, __devolucaoEquipamento != 0 ? devolucaoEquipamentoConverter.convertToDatabaseValue(devolucaoEquipamento) : null);
        String obsFechamentoLog = entity.getObsFechamentoLog();
        int __obsFechamentoLog = obsFechamentoLog != null ? __ID_obsFechamentoLog : 0;
        DadosMapeamentoIntegrado dadosMapeamentoIntegrado = entity.getDadosMapeamentoIntegrado();
        int __dadosMapeamentoIntegrado = dadosMapeamentoIntegrado != null ? __ID_dadosMapeamentoIntegrado : 0;
        // Boxed numbers follow the same null rule: a null codTecnico gives id 0, and the value 0
        // is sent.
        Long codTecnico = entity.getCodTecnico();
        int __codTecnico = codTecnico != null ? __ID_codTecnico : 0;
        Long idFechamento = entity.getIdFechamento();
        int __idFechamento = idFechamento != null ? __ID_idFechamento : 0;
        Long idInterface = entity.getIdInterface();
        int __idInterface = idInterface != null ? __ID_idInterface : 0;
        Integer positionGeraCobranca = entity.getPositionGeraCobranca();
        int __positionGeraCobranca = positionGeraCobranca != null ? __ID_positionGeraCobranca : 0;
        Integer positionTipoFechamento = entity.getPositionTipoFechamento();
        int __positionTipoFechamento = positionTipoFechamento != null ? __ID_positionTipoFechamento : 0;
        Integer positionFornecedor = entity.getPositionFornecedor();
        int __positionFornecedor = positionFornecedor != null ? __ID_positionFornecedor : 0;
        // Slots in this call come in fixed groups: four taking objects, then three filled with the
        // Long values, three with the Integer values, one float and one double. Two of the object
        // slots, the float slot and the double slot are unused and get id 0.
        collect313311(this.cursor, 0, 0,
                __obsFechamentoLog, obsFechamentoLog,
                __dadosMapeamentoIntegrado, __dadosMapeamentoIntegrado != 0 ? dadosMapeamentoIntegradoConverter.convertToDatabaseValue(dadosMapeamentoIntegrado) : null,
                0, null,
                0, null,
                __codTecnico, __codTecnico != 0 ? codTecnico : 0,
                __idFechamento, __idFechamento != 0 ? idFechamento : 0,
                __idInterface, __idInterface != 0 ? idInterface : 0,
                __positionGeraCobranca, __positionGeraCobranca != 0 ? positionGeraCobranca : 0,
                __positionTipoFechamento, __positionTipoFechamento != 0 ? positionTipoFechamento : 0,
                __positionFornecedor, __positionFornecedor != 0 ? positionFornecedor : 0,
                0, 0.0F,
                0, 0.0);
        // The remaining Long ids go in a call that takes four numeric slots. It is still flagged
        // 0, so the put stays open.
        Long idLocationCM = entity.getIdLocationCM();
        int __idLocationCM = idLocationCM != null ? __ID_idLocationCM : 0;
        Long idFilialSap = entity.getIdFilialSap();
        int __idFilialSap = idFilialSap != null ? __ID_idFilialSap : 0;
        Long idEmpresa = entity.getIdEmpresa();
        int __idEmpresa = idEmpresa != null ? __ID_idEmpresa : 0;
        Long idServicoSelecionado = entity.getIdServicoSelecionado();
        int __idServicoSelecionado = idServicoSelecionado != null ? __ID_idServicoSelecionado : 0;
        collect004000(this.cursor, 0, 0,
                __idLocationCM, __idLocationCM != 0 ? idLocationCM : 0,
                __idFilialSap, __idFilialSap != 0 ? idFilialSap : 0,
                __idEmpresa, __idEmpresa != 0 ? idEmpresa : 0,
                __idServicoSelecionado, __idServicoSelecionado != 0 ? idServicoSelecionado : 0);
        // codAtendimento is the key of the final call. A null becomes 0, which in ObjectBox asks
        // the store to assign a new id, while a non-zero value writes under that id.
        Long codAtendimento = entity.getCodAtendimento();
        Boolean movimentouEquipamento = entity.getMovimentouEquipamento();
        // Booleans are sent as 1 or 0. The && short-circuits when a null value has id 0, so both
        // false and null send 0, but only false is tagged as present.
        int __movimentouEquipamento = movimentouEquipamento != null ? __ID_movimentouEquipamento : 0;
        Boolean movimentouMaterial = entity.getMovimentouMaterial();
        int __movimentouMaterial = movimentouMaterial != null ? __ID_movimentouMaterial : 0;
        Boolean movimentouEquipamentoCliente = entity.getMovimentouEquipamentoCliente();
        int __movimentouEquipamentoCliente = movimentouEquipamentoCliente != null ? __ID_movimentouEquipamentoCliente : 0;
        // Flag 2 completes the put with the key computed above. Its return value is the id the
        // store used; for example, key 0 on a fresh entity returns the newly assigned id.
        long __assignedId = collect004000(this.cursor, codAtendimento != null ? codAtendimento : 0, 2,
                __movimentouEquipamento, __movimentouEquipamento != 0 && movimentouEquipamento ? 1 : 0,
                __movimentouMaterial, __movimentouMaterial != 0 && movimentouMaterial ? 1 : 0,
                __movimentouEquipamentoCliente, __movimentouEquipamentoCliente != 0 && movimentouEquipamentoCliente ? 1 : 0,
                0, 0);
        // The assigned id is written back onto the entity through setCodAtendimento.
        entity.setCodAtendimento(__assignedId);
        return __assignedId;
    }
}
