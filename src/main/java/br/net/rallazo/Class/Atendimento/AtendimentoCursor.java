/*
 * Writes an Atendimento entity into an ObjectBox store by streaming its properties to the native
 * cursor through a fixed series of collect calls. Each property id is read once into a static
 * field. A null value has its id replaced by 0, so the store skips that slot. Nested objects and
 * lists first pass through per-cursor converters that turn them into database values. The series
 * opens with PUT_FLAG_FIRST and closes with PUT_FLAG_COMPLETE, and the id that last call returns
 * is written back to the entity as codAtendimento.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.CondominioCMConverter;
import br.net.rallazo.Class.Converter.Atendimento.DadosMapeamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.EnderecoContratoConverter;
import br.net.rallazo.Class.Converter.Atendimento.FornecedorEquipamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.RegraMovimentacaoConverter;
import br.net.rallazo.Class.Converter.Atendimento.ServicoConverter;
import br.net.rallazo.Class.Converter.Fechamento.FechamentoConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;
import java.util.List;

/**
 * Cursor for entity "Atendimento".
 *
 */
public final class AtendimentoCursor extends Cursor<Atendimento> {

    // Property ids of the entity, passed to the collect calls
    private final static AtendimentoProperties.AtendimentoProperty idProp = AtendimentoProperties.idProp;
    /**
     * Each int below caches the numeric id of one property. put passes that id beside the value,
     * or passes 0 instead when the value is null, which tells the native side to leave the
     * property unset.
     */
    private final static int nomeClienteProp = AtendimentoProperties.nomeClienteProp.id;
    private final static int documentoClienteProp = AtendimentoProperties.documentoClienteProp.id;
    private final static int tipoAtendimentoProp = AtendimentoProperties.tipoAtendimentoProp.id;
    private final static int numeroProtocoloProp = AtendimentoProperties.numeroProtocoloProp.id;

    private final static int nomePlanoProp = AtendimentoProperties.nomePlanoProp.id;
    private final static int statusAtendimentoProp = AtendimentoProperties.statusAtendimentoProp.id;
    private final static int lacreProp = AtendimentoProperties.lacreProp.id;
    private final static int macOnuProp = AtendimentoProperties.macOnuProp.id;
    private final static int codContratoProp = AtendimentoProperties.codContratoProp.id;
    private final static int dataAberturaProp = AtendimentoProperties.dataAberturaProp.id;
    private final static int dataAgendamentoProp = AtendimentoProperties.dataAgendamentoProp.id;
    private final static int corAtendimentoProp = AtendimentoProperties.corAtendimentoProp.id;
    private final static int observacaoProp = AtendimentoProperties.observacaoProp.id;
    private final static int tecnologiaProp = AtendimentoProperties.tecnologiaProp.id;
    private final static int statusContratoProp = AtendimentoProperties.statusContratoProp.id;
    private final static int justificativaReagendamentoProp = AtendimentoProperties.justificativaReagendamentoProp.id;

    private final static int idTecnologiaProp = AtendimentoProperties.idTecnologiaProp.id;
    private final static int loginRadiusProp = AtendimentoProperties.loginRadiusProp.id;
    private final static int senhaRadiusProp = AtendimentoProperties.senhaRadiusProp.id;
    private final static int tipoServicoProp = AtendimentoProperties.tipoServicoProp.id;
    private final static int idInterfaceProp = AtendimentoProperties.idInterfaceProp.id;
    private final static int idGatewayProp = AtendimentoProperties.idGatewayProp.id;
    private final static int idRepetidoraProp = AtendimentoProperties.idRepetidoraProp.id;
    private final static int codContratoAntigoProp = AtendimentoProperties.codContratoAntigoProp.id;
    private final static int codClienteProp = AtendimentoProperties.codClienteProp.id;
    private final static int idFilialSapProp = AtendimentoProperties.idFilialSapProp.id;
    private final static int descricaoProp = AtendimentoProperties.descricaoProp.id;
    private final static int senhaEquipamentoProp = AtendimentoProperties.senhaEquipamentoProp.id;
    private final static int fechadoProp = AtendimentoProperties.fechadoProp.id;
    private final static int loginPadraoProp = AtendimentoProperties.loginPadraoProp.id;
    private final static int reservaSaidaProp = AtendimentoProperties.reservaSaidaProp.id;
    private final static int telefoneClienteProp = AtendimentoProperties.telefoneClienteProp.id;
    private final static int dadosMapeamentoProp = AtendimentoProperties.dadosMapeamentoProp.id;
    private final static int fechamentosProp = AtendimentoProperties.fechamentosProp.id;
    private final static int codTecnicoProp = AtendimentoProperties.codTecnicoProp.id;
    private final static int idTipoContratoProp = AtendimentoProperties.idTipoContratoProp.id;
    private final static int idEmpresaProp = AtendimentoProperties.idEmpresaProp.id;
    private final static int dataPrevistaInicioProp = AtendimentoProperties.dataPrevistaInicioProp.id;
    private final static int dataPrevistaFimProp = AtendimentoProperties.dataPrevistaFimProp.id;
    private final static int geraCobrancaVisitaUpgradeDowngradeProp = AtendimentoProperties.geraCobrancaVisitaUpgradeDowngradeProp.id;
    private final static int docEntryProp = AtendimentoProperties.docEntryProp.id;
    private final static int dataFimVisitaProp = AtendimentoProperties.dataFimVisitaProp.id;
    private final static int filialSapTecnicoProp = AtendimentoProperties.filialSapTecnicoProp.id;
    private final static int movimentaEstoqueAtendimentoProp = AtendimentoProperties.movimentaEstoqueAtendimentoProp.id;
    private final static int wifiUsuarioProp = AtendimentoProperties.wifiUsuarioProp.id;
    private final static int wifiSenhaProp = AtendimentoProperties.wifiSenhaProp.id;
    private final static int serialEquipamentoProp = AtendimentoProperties.serialEquipamentoProp.id;
    private final static int velocidadePlanoProp = AtendimentoProperties.velocidadePlanoProp.id;
    private final static int downloadUploadProp = AtendimentoProperties.downloadUploadProp.id;
    private final static int velocidadePersonalizadaProp = AtendimentoProperties.velocidadePersonalizadaProp.id;
    private final static int downloadUploadPersonalizadoProp = AtendimentoProperties.downloadUploadPersonalizadoProp.id;
    private final static int condominioCMProp = AtendimentoProperties.condominioCMProp.id;
    private final static int fornecedorEquipamentosProp = AtendimentoProperties.fornecedorEquipamentosProp.id;
    private final static int modeloEquipamentoProp = AtendimentoProperties.modeloEquipamentoProp.id;
    private final static int idFornecedorEquipamentoProp = AtendimentoProperties.idFornecedorEquipamentoProp.id;
    private final static int provisionaTelefoniaProp = AtendimentoProperties.provisionaTelefoniaProp.id;
    private final static int tipoEquipamentoProp = AtendimentoProperties.tipoEquipamentoProp.id;
    private final static int regraMovimentacaoProp = AtendimentoProperties.regraMovimentacaoProp.id;
    private final static int enderecoContratoProp = AtendimentoProperties.enderecoContratoProp.id;
    private final static int comErroProp = AtendimentoProperties.comErroProp.id;
    private final static int motivoErroProp = AtendimentoProperties.motivoErroProp.id;
    private final static int idTecnologiaSAPProp = AtendimentoProperties.idTecnologiaSAPProp.id;
    private final static int ordemExecucaoProp = AtendimentoProperties.ordemExecucaoProp.id;
    private final static int sinalONTProp = AtendimentoProperties.sinalONTProp.id;
    private final static int emiteCobrancaVisitaImprodutivaProp = AtendimentoProperties.emiteCobrancaVisitaImprodutivaProp.id;
    private final static int servicosProp = AtendimentoProperties.servicosProp.id;
    private final static int ultimoProvisionamentoProp = AtendimentoProperties.ultimoProvisionamentoProp.id;

    /**
     * The converters are instance fields, so each cursor owns its own set. put calls
     * convertToDatabaseValue only after its property id check has come out non-zero, so no
     * converter is ever handed null by this class.
     */
    private final DadosMapeamentoConverter dadosMapeamentoConverter = new DadosMapeamentoConverter();
    private final FechamentoConverter fechamentoConverter = new FechamentoConverter();
    private final CondominioCMConverter condominioCMConverter = new CondominioCMConverter();
    private final FornecedorEquipamentoConverter fornecedorEquipamentoConverter = new FornecedorEquipamentoConverter();
    private final RegraMovimentacaoConverter regraMovimentacaoConverter = new RegraMovimentacaoConverter();
    private final EnderecoContratoConverter enderecoContratoConverter = new EnderecoContratoConverter();
    private final ServicoConverter servicoConverter = new ServicoConverter();


    /**
     * Lets ObjectBox build an AtendimentoCursor for a given transaction and native cursor handle.
     * It forwards all three arguments unchanged to the public constructor.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<Atendimento> {
        @Override
        public Cursor<Atendimento> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AtendimentoCursor(transaction, cursorHandle, boxStoreForEntities);
        }
    }

    public AtendimentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds this cursor to the entity metadata in AtendimentoProperties.entityInfo, which
        // tells the base Cursor what entity type the native handle reads and writes.
        super(tx, cursor, AtendimentoProperties.entityInfo, boxStore);
    }

    @Override
    public final long getId(Atendimento entity) {
        // Reads the key through idProp, an AtendimentoProperty object rather than an int id, so
        // the getter defined on that property decides which field of the entity holds the id.
        return idProp.getId(entity);
    }

    /**
     * Stores the entity through one chain of collect calls and returns its id. Each block reads a
     * group of getters and sets the matching id to 0 for nulls. It then hands up to four values to
     * a collect variant whose digits count its slots by type. For example, a new entity with
     * codAtendimento null sends key 0 in the final call, so the store assigns a fresh id, say 15.
     * That id is then set on the entity and returned.
     */
    @Override
    public final long put(Atendimento entity) {
        int __id;
        String nomeCliente = entity.getNomeCliente();
        // __id is declared without a value and reused for nomePlano in the next block. A null
        // nomeCliente gives 0 here, so that slot is skipped and the property stays absent rather
        // than being stored as an empty string.
        __id = nomeCliente != null ? nomeClienteProp : 0;
        String documentoCliente = entity.getDocumentoCliente();
        int __id2 = documentoCliente != null ? documentoClienteProp : 0;
        String tipoAtendimento = entity.getTipoAtendimento();
        int __id3 = tipoAtendimento != null ? tipoAtendimentoProp : 0;
        String numeroProtocolo = entity.getNumeroProtocolo();
        int __id4 = numeroProtocolo != null ? numeroProtocoloProp : 0;

        // PUT_FLAG_FIRST must be on the first call because it starts a new pending object, and
        // every call up to the completing one adds to that object. The key is 0 here because the
        // real key is only given in the final call.
        Cursor.collect400000(
                this.cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id, nomeCliente,
                __id2, documentoCliente,
                __id3, tipoAtendimento,
                __id4, numeroProtocolo);
        String nomePlano = entity.getNomePlano();
        __id = nomePlano != null ? nomePlanoProp : 0;
        String statusAtendimento = entity.getStatusAtendimento();
        int __id5 = statusAtendimento != null ? statusAtendimentoProp : 0;
        String lacre = entity.getLacre();
        int __id6 = lacre != null ? lacreProp : 0;
        String mac_onu = entity.getMac_onu();
        int __id7 = mac_onu != null ? macOnuProp : 0;
        // Flag 0 on the middle calls appends to the same pending object. Reusing __id for
        // nomePlano works because its earlier value was already passed in the previous call.
        Cursor.collect400000(
                this.cursor, 0, 0,
                __id, nomePlano,

                __id5, statusAtendimento,
                __id6, lacre,
                __id7, mac_onu);


        String corAtendimento = entity.getCorAtendimento();
        int __id8 = corAtendimento != null ? corAtendimentoProp : 0;
        String observacao = entity.getObservacao();
        int __id9 = observacao != null ? observacaoProp : 0;
        String tecnologia = entity.getTecnologia();
        int __id10 = tecnologia != null ? tecnologiaProp : 0;
        String statusContrato = entity.getStatusContrato();
        int __id11 = statusContrato != null ? statusContratoProp : 0;
        // Four more optional strings, written in the same way as the earlier blocks. Any that are
        // null are skipped independently of the others in the call.
        collect400000(
                this.cursor, 0, 0,
                __id8, corAtendimento,
                __id9, observacao,
                __id10, tecnologia,
                __id11, statusContrato);
        String justificativaReagendamento = entity.getJustificativaReagendamento();
        int __id12 = justificativaReagendamento != null ? justificativaReagendamentoProp : 0;
        String loginRadius = entity.getLoginRadius();
        int __id13 = loginRadius != null ? loginRadiusProp : 0;
        String senhaRadius = entity.getSenhaRadius();
        int __id14 = senhaRadius != null ? senhaRadiusProp : 0;
        String tipoServico = entity.getTipoServico();
        int __id15 = tipoServico != null ? tipoServicoProp : 0;
        // The two radius credential strings are stored as given, like any other text property. No
        // converter or transform is applied before the collect call.
        collect400000(
                this.cursor, 0, 0,
                __id12, justificativaReagendamento,
                __id13, loginRadius,
                __id14, senhaRadius,
                __id15, tipoServico);


        String descricao = entity.getDescricao();
        int __id16 = descricao != null ? descricaoProp : 0;
        String senhaEquipamento = entity.getSenhaEquipamento();
        int __id17 = senhaEquipamento != null ? senhaEquipamentoProp : 0;
        String telefoneCliente = entity.getTelefoneCliente();
        int __id18 = telefoneCliente != null ? telefoneClienteProp : 0;
        DadosMapeamento dadosMapeamento = entity.getDadosMapeamento();
        int __id19 = dadosMapeamento != null ? dadosMapeamentoProp : 0;
        // dadosMapeamento is an object, so it is converted only when __id19 is non-zero. The
        // converted value then fills a string slot just like the plain text fields around it.
        collect400000(
                this.cursor, 0, 0,
                __id16, descricao,
                __id17, senhaEquipamento,
                __id18, telefoneCliente,
                __id19, __id19 != 0 ? dadosMapeamentoConverter.convertToDatabaseValue(dadosMapeamento) : null);

        List<Fechamento> fechamentos = entity.getFechamentos();
        int __id20 = fechamentos != null ? fechamentosProp : 0;
        String docEntry = entity.getDocEntry();
        int __id21 = docEntry != null ? docEntryProp : 0;
        String wifiUsuario = entity.getWifiUsuario();
        int __id22 = wifiUsuario != null ? wifiUsuarioProp : 0;
        String wifiSenha = entity.getWifiSenha();
        int __id23 = wifiSenha != null ? wifiSenhaProp : 0;
        // Lists use the same guard as objects. A null fechamentos list stores nothing, while an
        // empty list is non-null and is still passed to the converter.
        collect400000(
                this.cursor, 0, 0,
                __id20, __id20 != 0 ? fechamentoConverter.convertToDatabaseValue(fechamentos) : null,
                __id21, docEntry,

                __id22, wifiUsuario,
                __id23, wifiSenha
        );


        String serialEquipamento = entity.getSerialEquipamento();
        int __id24 = serialEquipamento != null ? serialEquipamentoProp : 0;
        String velocidadePlano = entity.getVelocidadePlano();
        int __id25 = velocidadePlano != null ? velocidadePlanoProp : 0;
        String downloadUpload = entity.getDownloadUpload();
        int __id26 = downloadUpload != null ? downloadUploadProp : 0;
        String velocidadePersonalizada = entity.getVelocidadePersonalizada();
        int __id27 = velocidadePersonalizada != null ? velocidadePersonalizadaProp : 0;
        // Speed and equipment values are plain strings here, so no numeric parsing happens on
        // write.
        collect400000(
                this.cursor, 0, 0,
                __id24, serialEquipamento,
                __id25, velocidadePlano,
                __id26, downloadUpload,
                __id27, velocidadePersonalizada);


        String downloadUploadPersonalizado = entity.getDownloadUploadPersonalizado();
        int __id28 = downloadUploadPersonalizado != null ? downloadUploadPersonalizadoProp : 0;
        CondominioCM condominioCM = entity.getCondominioCM();
        int __id29 = condominioCM != null ? condominioCMProp : 0;
        List<FornecedorEquipamento> fornecedorEquipamentos = entity.getFornecedorEquipamentos();
        int __id30 = fornecedorEquipamentos != null ? fornecedorEquipamentosProp : 0;
        String modeloEquipamento = entity.getModeloEquipamento();
        int __id31 = modeloEquipamento != null ? modeloEquipamentoProp : 0;
        // Two converted values share this call. Each one is converted separately and skipped on
        // its own when its source is null.
        collect400000(
                this.cursor, 0, 0,
                __id28, downloadUploadPersonalizado,
                __id29, __id29 != 0 ? condominioCMConverter.convertToDatabaseValue(condominioCM) : null,
                __id30, __id30 != 0 ? fornecedorEquipamentoConverter.convertToDatabaseValue(fornecedorEquipamentos) : null,
                __id31, modeloEquipamento);

        String tipoEquipamento = entity.getTipoEquipamento();
        int __id32 = tipoEquipamento != null ? tipoEquipamentoProp : 0;
        RegraMovimentacao regraMovimentacao = entity.getRegraMovimentacao();
        int __id33 = regraMovimentacao != null ? regraMovimentacaoProp : 0;
        EnderecoContrato enderecoContrato = entity.getEnderecoContrato();
        int __id34 = enderecoContrato != null ? enderecoContratoProp : 0;
        String motivoErro = entity.getMotivoErro();
        int __id35 = motivoErro != null ? motivoErroProp : 0;
        // regraMovimentacao and enderecoContrato are converted inside the argument list. Only the
        // slots whose ids are non-zero pay the conversion cost.
        collect400000(
                this.cursor, 0, 0,
                __id32, tipoEquipamento,
                __id33, __id33 != 0 ? regraMovimentacaoConverter.convertToDatabaseValue(regraMovimentacao) : null,
                __id34, __id34 != 0 ? enderecoContratoConverter.convertToDatabaseValue(enderecoContrato) : null,
                __id35, motivoErro);



        List<Servico> servicos = entity.getServicos();
        int __id36 = servicos != null ? servicosProp : 0;
        Long codContrato = entity.getCodContrato();
        int __id37 = codContrato != null ? codContratoProp : 0;
        Long dataAbertura = entity.getDataAbertura();
        int __id38 = dataAbertura != null ? dataAberturaProp : 0;
        Long dataAgendamento = entity.getDataAgendamento();
        int __id39 = dataAgendamento != null ? dataAgendamentoProp : 0;
        Integer ordemExecucao = entity.getOrdemExecucao();
        int __id40 = ordemExecucao != null ? ordemExecucaoProp : 0;
        // These Booleans are boxed so they can be null. When present they are written as int 1 or
        // 0, so TRUE becomes 1 and FALSE becomes 0, and null writes nothing.
        Boolean fechado = entity.getFechado();
        int __id41 = fechado != null ? fechadoProp : 0;
        Boolean loginPadrao = entity.getLoginPadrao();
        int __id42 = loginPadrao != null ? loginPadraoProp : 0;
        Double sinalONT = entity.getSinalONT();
        int __id43 = sinalONT != null ? sinalONTProp : 0;
        // collect313311 takes three string slots, one byte-array slot, three long, three int, one
        // float and one double slot, in that order. Here servicos fills the first string slot and
        // unused slots get (0, null) or (0, 0). The three Long values go to the long slots,
        // ordemExecucao and the two Booleans to the int slots, and sinalONT to the double slot.
        collect313311(
                this.cursor, 0, 0,
                __id36, __id36 != 0 ? servicoConverter.convertToDatabaseValue(servicos) : null,
                0, null,
                0, null,
                0, null,
                __id37, __id37 != 0 ? codContrato : 0,
                __id38, __id38 != 0 ? dataAbertura : 0,
                __id39, __id39 != 0 ? dataAgendamento : 0,
                __id40, __id40 != 0 ? ordemExecucao : 0,
                __id41, __id41 != 0 ? (fechado ? 1 : 0) : 0,
                __id42, __id42 != 0 ? (loginPadrao ? 1 : 0) : 0,
                0, 0,
                __id43, __id43 != 0 ? sinalONT : 0);


        Long idTecnologia = entity.getIdTecnologia();
        int __id44 = idTecnologia != null ? idTecnologiaProp : 0;
        Long idInterface = entity.getIdInterface();
        int __id45 = idInterface != null ? idInterfaceProp : 0;
        Long idGateway = entity.getIdGateway();
        int __id46 = idGateway != null ? idGatewayProp : 0;
        Boolean reservaSaida = entity.getReservaSaida();
        int __id47 = reservaSaida != null ? reservaSaidaProp : 0;
        Boolean geraCobrancaVisitaUpgradeDowngrade = entity.getGeraCobrancaVisitaUpgradeDowngrade();
        int __id48 = geraCobrancaVisitaUpgradeDowngrade != null ? geraCobrancaVisitaUpgradeDowngradeProp : 0;
        Boolean movimentaEstoqueAtendimento = entity.getMovimentaEstoqueAtendimento();
        int __id49 = movimentaEstoqueAtendimento != null ? movimentaEstoqueAtendimentoProp : 0;
        // Same slot layout as the previous call, but every string and byte-array slot is empty.
        // Only the three Long ids and the three Boolean flags carry data.
        collect313311(
                this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id44, __id44 != 0 ? idTecnologia : 0,
                __id45, __id45 != 0 ? idInterface : 0,
                __id46, __id46 != 0 ? idGateway : 0,
                __id47, __id47 != 0 ? (reservaSaida ? 1 : 0) : 0,
                __id48, __id48 != 0 ? (geraCobrancaVisitaUpgradeDowngrade ? 1 : 0) : 0,
                __id49, __id49 != 0 ? (movimentaEstoqueAtendimento ? 1 : 0) : 0,
                0, 0,
                0, 0);


        Long idRepetidora = entity.getIdRepetidora();
        int __id50 = idRepetidora != null ? idRepetidoraProp : 0;
        Long codContratoAntigo = entity.getCodContratoAntigo();
        int __id51 = codContratoAntigo != null ? codContratoAntigoProp : 0;
        Long codCliente = entity.getCodCliente();
        int __id52 = codCliente != null ? codClienteProp : 0;
        Boolean provisionaTelefonia = entity.getProvisionaTelefonia();
        int __id53 = provisionaTelefonia != null ? provisionaTelefoniaProp : 0;
        // comErro and emiteCobrancaVisitaImprodutiva come from primitive is-getters and can't be
        // null. Their property ids are therefore passed directly, so both are written on every
        // put, with false stored as 0.
        collect313311(
                this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id50, __id50 != 0 ? idRepetidora : 0,
                __id51, __id51 != 0 ? codContratoAntigo : 0,
                __id52, __id52 != 0 ? codCliente : 0,
                __id53, __id53 != 0 ? (provisionaTelefonia ? 1 : 0) : 0,
                comErroProp, entity.isComErro() ? 1 : 0,
                emiteCobrancaVisitaImprodutivaProp, entity.isEmiteCobrancaVisitaImprodutiva() ? 1 : 0,
                0, 0,
                0, 0);


        Long idFilialSap = entity.getIdFilialSap();
        int __id54 = idFilialSap != null ? idFilialSapProp : 0;
        Long codTecnico = entity.getCodTecnico();
        int __id55 = codTecnico != null ? codTecnicoProp : 0;
        Long idTipoContrato = entity.getIdTipoContrato();
        int __id56 = idTipoContrato != null ? idTipoContratoProp : 0;
        // Only the three long slots carry data. Every int, float and double pair is given id 0 and
        // ignored.
        collect313311(
                this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id54, __id54 != 0 ? idFilialSap : 0,
                __id55, __id55 != 0 ? codTecnico : 0,
                __id56, __id56 != 0 ? idTipoContrato : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);




        Long idEmpresa = entity.getIdEmpresa();
        int __id57 = idEmpresa != null ? idEmpresaProp : 0;
        Long dataPrevistaInicio = entity.getDataPrevistaInicio();
        int __id58 = dataPrevistaInicio != null ? dataPrevistaInicioProp : 0;
        Long dataPrevistaFim = entity.getDataPrevistaFim();
        int __id59 = dataPrevistaFim != null ? dataPrevistaFimProp : 0;
        Long dataFimVisita = entity.getDataFimVisita();
        int __id60 = dataFimVisita != null ? dataFimVisitaProp : 0;
        // collect004000 takes four long slots, filled here with one id and three date-like values
        // that the entity already keeps as Long. A null in any of them writes nothing for that
        // slot.
        collect004000(
                this.cursor, 0, 0,
                __id57, __id57 != 0 ? idEmpresa.longValue() : 0,
                __id58, __id58 != 0 ? dataPrevistaInicio.longValue() : 0,
                __id59, __id59 != 0 ? dataPrevistaFim.longValue() : 0,
                __id60, __id60 != 0 ? dataFimVisita.longValue() : 0);



        // codAtendimento is the object's key, not a collected property. It is read now so it can
        // be passed as the key argument of the final call.
        Long codAtendimento = entity.getCodAtendimento();
        Long filialSapTecnico = entity.getFilialSapTecnico();
        int id__id61 = filialSapTecnico != null ? filialSapTecnicoProp : 0;
        Long idFornecedorEquipamento = entity.getIdFornecedorEquipamento();
        int id__id62 = idFornecedorEquipamento != null ? idFornecedorEquipamentoProp : 0;
        Long idTecnologiaSAP = entity.getIdTecnologiaSAP();
        int id__id63 = idTecnologiaSAP != null ? idTecnologiaSAPProp : 0;
        // The Date is stored as its getTime() millisecond value. A null date writes nothing, while
        // a date at the epoch writes 0.
        Date ultimoProvisionamento = entity.getUltimoProvisionamento();
        int id__id64 = ultimoProvisionamento != null ? ultimoProvisionamentoProp : 0;

        // PUT_FLAG_COMPLETE closes the object begun by PUT_FLAG_FIRST and writes it under the
        // given key. A key of 0, taken from a null codAtendimento, asks the store to assign a new
        // id. The call returns the id actually used.
        long cod = collect004000(
                this.cursor, codAtendimento != null ? codAtendimento.longValue() : 0, Cursor.PUT_FLAG_COMPLETE,
                id__id61, id__id61 != 0 ? filialSapTecnico.longValue() : 0L,
                id__id62, id__id62 != 0 ? idFornecedorEquipamento.longValue() : 0L,
                id__id63, id__id63 != 0 ? idTecnologiaSAP.longValue() : 0L,
                id__id64, id__id64 != 0 ? ultimoProvisionamento.getTime() : 0L);
        // Writing the returned id back keeps the entity in step with the store. A later put of the
        // same object then carries that key and updates the record instead of inserting another.
        entity.setCodAtendimento(cod);
        return cod;
    }
}
