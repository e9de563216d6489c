/*
 * Defines the ObjectBox model for thirteen entities and returns a BoxStoreBuilder set up with it.
 * buildModelBytes sets the model-wide last entity, index and relation ids on one ModelBuilder. It
 * then calls one define method per entity; each opens its entity, lists each property by name,
 * type code and id pair, and closes it with entityDone before the next one begins. createModel
 * passes the resulting bytes to a new BoxStoreBuilder and registers an EntityInfo for each entity
 * in the same order, so each entity is described twice: once as bytes and once as an EntityInfo.
 */
package br.net.rallazo.Class;

import br.net.rallazo.Class.Fechamento.EtapasEntityInfo;
import br.net.rallazo.Class.Tecnico.LoginEntityInfo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Has only static members: createModel is the one public entry point, and the define methods share
 * nothing but the ModelBuilder passed to them.
 */
public class EntitySchema{

    //Atendimento
    private static void defineAtendimento(ModelBuilder bob) {
        // Declares Atendimento, the largest entity here with 68 properties. Its property ids run
        // from 1 to 79 but skip 12–15, 19, 21, 23, 37, 54, 56 and 78, and the listing does not
        // follow id order, so a property's id cannot be read from its position.
        ModelBuilder.EntityBuilder entity;

        entity = bob.entity("Atendimento");
        // lastPropertyId repeats the exact pair given to servicos, id 79, the highest property id,
        // even though ultimoProvisionamento (id 73) is listed after it.
        entity.id(1, 8316866857584975639L).lastPropertyId(79, 6342798224142391607L);
        entity.flags(1);
        // As in every entity in this model, exactly one property carries flags 131 or 3; here it
        // is codAtendimento, id 1, and a property of the same name has that flag in
        // DadosFechamento and ImagensSalvas too.
        entity.property("codAtendimento", 6).id(1, 1949259094240448952L).flags(131);
        entity.property("nomeCliente", 9).id(2, 7136837531690366687L);
        // documentoCliente takes id 77 though it is listed between ids 2 and 3; idEmpresa (71)
        // further down is placed out of order the same way.
        entity.property("documentoCliente", 9).id(77, 2595596676030651754L);
        entity.property("tipoAtendimento", 9).id(3, 894221173263455853L);
        entity.property("numeroProtocolo", 9).id(4, 5923180517731462590L);
        entity.property("nomePlano", 9).id(5, 3342773310226881617L);
        entity.property("statusAtendimento", 9).id(6, 5714890388499687126L);
        entity.property("lacre", 9).id(7, 254168121600918657L);
        entity.property("mac_onu", 9).id(8, 6673754925084901910L);
        entity.property("codContrato", 6).id(9, 6073927569571049464L).flags(2);
        entity.property("dataAbertura", 6).id(10, 8141637810102915489L).flags(2);
        entity.property("dataAgendamento", 6).id(11, 4791020508163026350L).flags(2);
        entity.property("corAtendimento", 9).id(16, 1357110914169641138L);
        entity.property("observacao", 9).id(17, 7921105162109568054L);
        entity.property("tecnologia", 9).id(18, 7243552316092910516L);
        entity.property("statusContrato", 9).id(20, 4691052523769288648L);
        entity.property("justificativaReagendamento", 9).id(22, 3835233003946828153L);
        entity.property("idTecnologia", 6).id(24, 7835592629201631303L).flags(2);
        entity.property("loginRadius", 9).id(25, 309702551944281125L);
        entity.property("senhaRadius", 9).id(26, 961719767491831780L);
        entity.property("tipoServico", 9).id(27, 1855433760871638554L);
        entity.property("idInterface", 6).id(28, 4232366283568091336L).flags(2);
        entity.property("idGateway", 6).id(29, 2583317058475264256L).flags(2);
        entity.property("idRepetidora", 6).id(30, 7807091292295348604L).flags(2);
        entity.property("codContratoAntigo", 6).id(31, 4225603124853083824L).flags(2);
        entity.property("codCliente", 6).id(32, 5792984436105431990L).flags(2);
        entity.property("idFilialSap", 6).id(33, 5481767590554933512L).flags(2);
        entity.property("descricao", 9).id(34, 3363447328759925837L);
        entity.property("senhaEquipamento", 9).id(35, 239866862860830750L);
        // fechado is the first code 1 property here; most of them take flags 2, but comErro and
        // emiteCobrancaVisitaImprodutiva below take flags 4 instead.
        entity.property("fechado", 1).id(36, 8441237539325316951L).flags(2);
        entity.property("loginPadrao", 1).id(38, 4427013332177786708L).flags(2);
        entity.property("reservaSaida", 1).id(39, 7243297865808301881L).flags(2);
        entity.property("telefoneCliente", 9).id(40, 6034433862979129503L);
        entity.property("dadosMapeamento", 9).id(41, 5879789149530373018L);
        entity.property("fechamentos", 9).id(42, 4507492561738008695L);
        entity.property("codTecnico", 6).id(43, 7677852972986850137L).flags(2);
        entity.property("idTipoContrato", 6).id(44, 3548018108580685684L).flags(2);
        entity.property("idEmpresa", 6).id(71, 8184681068539954081L).flags(2);
        entity.property("dataPrevistaInicio", 6).id(45, 6124189800820606302L).flags(2);
        entity.property("dataPrevistaFim", 6).id(46, 6750738251543342446L).flags(2);
        entity.property("geraCobrancaVisitaUpgradeDowngrade", 1).id(47, 3095648027490945564L).flags(2);
        entity.property("docEntry", 9).id(48, 7170971624002886160L);
        entity.property("dataFimVisita", 6).id(49, 7374799608332651895L).flags(2);
        entity.property("filialSapTecnico", 6).id(50, 3539813928954070413L).flags(2);
        entity.property("movimentaEstoqueAtendimento", 1).id(51, 5722768889361681214L).flags(2);
        entity.property("wifiUsuario", 9).id(52, 7308770726985141405L);
        entity.property("wifiSenha", 9).id(53, 6954696241463520540L);
        entity.property("serialEquipamento", 9).id(55, 6367206232662836048L);
        entity.property("velocidadePlano", 9).id(57, 4724410792068400788L);
        entity.property("downloadUpload", 9).id(58, 8286386660579040882L);
        // Ids 66 and 67 sit beside velocidadePlano and downloadUpload (57 and 58) rather than
        // after id 65.
        entity.property("velocidadePersonalizada", 9).id(66, 2702801125782511754L);
        entity.property("downloadUploadPersonalizado", 9).id(67, 7741545178534506234L);
        entity.property("condominioCM", 9).id(59, 1402217875516192437L);
        entity.property("fornecedorEquipamentos", 9).id(60, 8829121818142779508L);
        entity.property("modeloEquipamento", 9).id(61, 6001929392697753929L);
        entity.property("idFornecedorEquipamento", 6).id(62, 2881370756228198845L).flags(2);
        entity.property("provisionaTelefonia", 1).id(63, 6724472826726560178L).flags(2);
        entity.property("tipoEquipamento", 9).id(64, 4627306672687688033L);
        entity.property("regraMovimentacao", 9).id(65, 4042765750699037241L);
        entity.property("enderecoContrato", 9).id(68, 5827353126324696805L);
        entity.property("comErro", 1).id(69, 5323550445015813901L).flags(4);
        entity.property("motivoErro", 9).id(70, 5488862863012952681L);
        entity.property("idTecnologiaSAP", 6).id(72, 1196474234169084613L).flags(2);
        // ordemExecucao is Atendimento's only code 5 property, and sinalONT its only code 8
        // property.
        entity.property("ordemExecucao", 5).id(74, 7043850338992345997L).flags(2);
        entity.property("sinalONT", 8).id(75, 5980828322790151965L).flags(2);
        entity.property("emiteCobrancaVisitaImprodutiva", 1).id(76, 1838601259100970883L).flags(4);
        entity.property("servicos", 9).id(79, 6342798224142391607L);
        // ultimoProvisionamento is the only code 10 property in the whole model, and it has no
        // flags call.
        entity.property("ultimoProvisionamento", 10).id(73, 7585230702186819624L);
        entity.entityDone();
    }

    /**
     * Declares StatusTecnicoAtendimento with ids 1 to 8 in listing order, so lastPropertyId names
     * the last one listed. Every property uses code 6 except statusAtendimento, which uses 5,
     * while Atendimento's property of the same name uses 9.
     */
    private static void defineStatusTecnicoAtendimento(ModelBuilder bob) {
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("StatusTecnicoAtendimento");
        entity.id(2, 7507181724650613158L).lastPropertyId(8, 6844990110202806317L);
        entity.flags(1);
        entity.property("id", 6).id(1, 5084167708600047191L).flags(131);
        entity.property("inicioDeslocamento", 6).id(2, 6667931471925580338L).flags(2);
        entity.property("fimDeslocamento", 6).id(3, 4292182723548237113L).flags(2);
        entity.property("inicioAtividade", 6).id(4, 8942571620308039755L).flags(2);
        entity.property("pausarAtividade", 6).id(5, 334395167575347531L).flags(2);
        entity.property("inicioConfigONU", 6).id(6, 2662725310313314017L).flags(2);
        entity.property("finalizarAtividade", 6).id(7, 8256974070605804571L).flags(2);
        entity.property("statusAtendimento", 5).id(8, 6844990110202806317L).flags(2);
        entity.entityDone();

    }

    //Equipamento
    private static void defineEquipamento(ModelBuilder bob) {
        // Declares Equipamento with ids 1 to 14 in order. Its flags-131 property is codProduto, id
        // 2, not the first listed codTecnico, id 1. docEntry here is code 6, while Atendimento and
        // DadosFechamento declare their docEntry with code 9.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Equipamento");
        entity.id(3, 1597790050279976471L).lastPropertyId(14, 3114327797183556641L);
        entity.flags(1);
        entity.property("codTecnico", 6).id(1, 6048185237430126925L).flags(2);
        entity.property("codProduto", 6).id(2, 359624451744897838L).flags(131);
        entity.property("nomeProduto", 9).id(3, 517511351811954451L);
        entity.property("mac", 9).id(4, 2020347097147694075L);
        entity.property("numeroPatrimonio", 6).id(5, 1398650501795406431L).flags(2);
        entity.property("itemCode", 9).id(6, 1478344519258338372L);
        entity.property("docEntry", 6).id(7, 3649853480829167562L).flags(2);
        entity.property("lineNum", 6).id(8, 4142781764012141333L).flags(2);
        entity.property("openQty", 6).id(9, 8588766061364401570L).flags(2);
        entity.property("idFilial", 6).id(10, 9139364984645792428L).flags(2);
        // devolvido is the one code 1 property in this entity and takes flags 4.
        entity.property("devolvido", 1).id(11, 5488929872354696506L).flags(4);
        entity.property("idProduto", 6).id(12, 8743210927978254453L).flags(2);
        entity.property("idItemCatalogo", 6).id(13, 7072681867658671716L).flags(2);
        entity.property("valorCusto", 9).id(14, 3114327797183556641L);
        entity.entityDone();
    }

    //Material
    private static void defineMaterial(ModelBuilder bob) {
        // Declares Material with ids 1 to 6 in listing order; quantidadeMaterial is one of only
        // two code 8 properties in the model, the other being Atendimento's sinalONT.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Material");
        // Its 131 is on codMaterial, id 2.
        entity.id(4, 8056118866961909308L).lastPropertyId(6, 2078044195187897106L);
        entity.flags(1);
        entity.property("codTecnico", 6).id(1, 8540683784404964727L).flags(2);
        entity.property("codMaterial", 6).id(2, 7222816024773369929L).flags(131);
        entity.property("nomeMaterial", 9).id(3, 7073120089244036205L);
        entity.property("quantidadeMaterial", 8).id(4, 3790585996648309816L).flags(2);
        entity.property("itemCode", 9).id(5, 6233188403462261647L);
        entity.property("idFilial", 6).id(6, 2078044195187897106L).flags(2);
        entity.entityDone();
    }

    //AtivarPlano
    private static void defineAtivarPlano(ModelBuilder bob) {
        // Declares AtivarPlano with ids 1 to 5 in listing order; the id property has flags 131,
        // and the other four are code 9 with no flags.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("AtivarPlano");
        entity.id(5, 5225207483600897932L).lastPropertyId(5, 778623980803066182L);
        entity.flags(1);
        entity.property("id", 6).id(1, 5690879969433903895L).flags(131);
        entity.property("usuario", 9).id(2, 9170077461012988300L);
        entity.property("senha", 9).id(3, 2914620172872946367L);
        entity.property("dadosAtivacao", 9).id(4, 913611422601157251L);
        entity.property("dadosMapeamentoIntegrado", 9).id(5, 778623980803066182L);
        entity.entityDone();
    }

    //DadosFechamento
    private static void defineDadosFechamento(ModelBuilder bob) {
        // Declares DadosFechamento with 40 properties whose ids reach 41, with only 40 unused; ids
        // 28–31 and 33 are listed before 20–27 and 32. Names repeated from Atendimento, such as
        // lacre, dadosMapeamento and wifiUsuario, carry their own id pairs here, so an equal name
        // does not mean an equal id.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("DadosFechamento");
        entity.id(6, 527475053986261418L).lastPropertyId(41, 7848625151092848498L);
        entity.flags(1);
        entity.property("codAtendimento", 6).id(1, 8063978712755451752L).flags(131);
        entity.property("dataInicioAtendimento", 9).id(2, 7442965851519646252L);
        entity.property("justificativaReagendamento", 9).id(3, 2065582088844532597L);
        entity.property("codTecnico", 6).id(4, 6119127412491232906L).flags(2);
        entity.property("obsFechamento", 9).id(5, 4339865044536141067L);
        entity.property("idFechamento", 6).id(6, 8910201357733141738L).flags(2);
        entity.property("reagendarCliente", 9).id(7, 1048980702780269080L);
        entity.property("dadosMapeamento", 9).id(8, 4597610637845334768L);
        entity.property("idInterface", 6).id(9, 6395912177328468764L).flags(2);
        entity.property("lacre", 9).id(10, 2333264165140284158L);
        entity.property("maconu", 9).id(11, 3977177333403177350L);
        entity.property("idSaidaCaixaEscolhida", 9).id(12, 2603992810043281139L);
        entity.property("geraCobranca", 9).id(13, 4874410768399917452L);
        entity.property("idLocationCM", 6).id(14, 5872439258329066788L).flags(2);
        entity.property("idComponenteCM", 9).id(15, 2322716106398326583L);
        entity.property("idPortaComponenteCM", 9).id(16, 1495517625221906695L);
        entity.property("centroDeCusto", 9).id(17, 5287106761997401760L);
        entity.property("idFilialSap", 6).id(18, 213788722347247251L).flags(2);
        entity.property("docEntry", 9).id(19, 7319803155911352701L);
        entity.property("wifiUsuario", 9).id(28, 692029529999529853L);
        entity.property("wifiSenha", 9).id(29, 25032249947609298L);
        entity.property("serialEquipamento", 9).id(30, 3382375004935491902L);
        entity.property("sinalColetado", 9).id(31, 9080105758537155142L);
        entity.property("modeloEquipamento", 9).id(33, 4387532618061653665L);
        // positionGeraCobranca, positionTipoFechamento and positionFornecedor are the only code 5
        // properties here, and positionFornecedor's id 32 is listed between 21 and 22.
        entity.property("positionGeraCobranca", 5).id(20, 645884978785222015L).flags(2);
        entity.property("positionTipoFechamento", 5).id(21, 2280903454407229469L).flags(2);
        entity.property("positionFornecedor", 5).id(32, 8392992043268717392L).flags(2);
        entity.property("movimentacaoEquipamento", 9).id(22, 69526559856867193L);
        entity.property("movimentacaoMaterial", 9).id(23, 3406322488975644240L);
        entity.property("movimentacaoRetirada", 9).id(24, 165167808245166217L);
        entity.property("baixaEquipamento", 9).id(25, 6806590164645901118L);
        entity.property("baixaMaterial", 9).id(26, 5223662013969845337L);
        entity.property("devolucaoEquipamento", 9).id(27, 1387528180479968211L);
        entity.property("movimentouEquipamento", 1).id(34, 4459964044017242281L).flags(2);
        entity.property("movimentouMaterial", 1).id(35, 5437114609290730438L).flags(2);
        entity.property("movimentouEquipamentoCliente", 1).id(36, 4881797235702302897L).flags(2);
        entity.property("idEmpresa", 6).id(37, 3393200979491375709L).flags(2);
        entity.property("obsFechamentoLog", 9).id(38, 3303672697685950642L);
        entity.property("dadosMapeamentoIntegrado", 9).id(39, 1699469164798154414L);
        // lastPropertyId above repeats this pair, id 41, which is also the last line listed.
        entity.property("idServicoSelecionado", 6).id(41, 7848625151092848498L).flags(2);
        entity.entityDone();

    }

    //DadosMapeamentoIntegrado
    private static void defineDadosMapeamentoIntegrado(ModelBuilder bob) {
        // Declares DadosMapeamentoIntegrado, whose entity id 13 is the highest in the model and is
        // the pair buildModelBytes passes to lastEntityId, although it is defined seventh. No
        // property uses id 1, and the flags-131 property codMapeamentoIntegrado is listed first
        // but has id 8, the pair lastPropertyId names.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("DadosMapeamentoIntegrado");
        entity.id(13, 3324725638322765896L).lastPropertyId(8, 5297768555651358695L);
        entity.flags(1);
        entity.property("codMapeamentoIntegrado", 6).id(8, 5297768555651358695L).flags(131);
        entity.property("codigoCaixa", 9).id(2, 1647924605090399117L);
        entity.property("descricaoCaixa", 9).id(3, 5112337119118642048L);
        entity.property("codigoPorta", 9).id(4, 8045222912932219801L);
        entity.property("descricaoPorta", 9).id(5, 4486906398157923793L);
        entity.property("numeroPorta", 9).id(6, 6426183030271315673L);
        entity.property("endereco", 9).id(7, 746132926897402433L);
        entity.entityDone();
    }

    //Etapas
    private static void defineEtapas(ModelBuilder bob) {
        // Declares Etapas with ids 1 to 12 in listing order; all eleven properties after id are
        // code 1 with flags 2.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Etapas");
        entity.id(7, 2877477923639954094L).lastPropertyId(12, 6271612396366874573L);
        entity.flags(1);
        entity.property("id", 6).id(1, 3780542494116979061L).flags(131);
        entity.property("ativarPlano", 1).id(2, 1670727989020803281L).flags(2);
        entity.property("dadosMapeamento", 1).id(3, 599762728752122082L).flags(2);
        entity.property("anexarImagem", 1).id(4, 803174290594191900L).flags(2);
        entity.property("assinatura", 1).id(5, 9049159715850311693L).flags(2);
        entity.property("fechamento", 1).id(6, 7050276933708410353L).flags(2);
        entity.property("fechado", 1).id(7, 6325712952794251793L).flags(2);
        entity.property("osAssinada", 1).id(8, 8558599548015426123L).flags(2);
        entity.property("movimentaoEstoqueSAP", 1).id(9, 433244601813204420L).flags(2);
        entity.property("devolucaoSAP", 1).id(10, 4946754744619869249L).flags(2);
        entity.property("provisionado", 1).id(11, 485652511816004435L).flags(2);
        entity.property("naoProvisionado", 1).id(12, 6271612396366874573L).flags(2);
        entity.entityDone();
    }

    //ImagensSalvas
    private static void defineImagensSalvas(ModelBuilder bob) {
        // Declares ImagensSalvas with three properties in id order: the flags-131 codAtendimento
        // and two code 9 properties without flags.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("ImagensSalvas");
        entity.id(8, 3427308789158813742L).lastPropertyId(3, 8485698855467955564L);
        entity.flags(1);
        entity.property("codAtendimento", 6).id(1, 5460410437320831202L).flags(131);
        entity.property("caminhoAssinatura", 9).id(2, 2894501356190276489L);
        entity.property("caminhoImagensAtendimento", 9).id(3, 8485698855467955564L);
        entity.entityDone();
    }

    // Mensagem
    private static void defineMensagem(ModelBuilder bob) {
        // Declares Mensagem with ids 1 to 7 in listing order; its flags-131 property is
        // IDLogAvisoApp, and dataEnvio and idTecnico are its other code 6 properties.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Mensagem");
        entity.id(9, 4689575630077420182L).lastPropertyId(7, 7101012349012862774L);
        entity.flags(1);
        entity.property("IDLogAvisoApp", 6).id(1, 3498635522097026907L).flags(131);
        entity.property("status", 9).id(2, 4633392670729282657L);
        entity.property("dataEnvio", 6).id(3, 6226527666443951435L).flags(2);
        entity.property("mensagem", 9).id(4, 7633041874362012338L);
        entity.property("titulo", 9).id(5, 8831643482946058375L);
        entity.property("Descricao", 9).id(6, 1542632973649508920L);
        entity.property("idTecnico", 6).id(7, 7101012349012862774L).flags(2);
        entity.entityDone();
    }

    // Location
    private static void defineLocation(ModelBuilder bob) {
        // Declares Location, which is one of two entities, with Teste, whose flagged id property
        // takes flags 3 rather than 131.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Location");
        entity.id(10, 5464682563026571266L).lastPropertyId(6, 981975115980281869L);
        entity.flags(1);
        entity.property("id", 6).id(1, 3252793648956814904L).flags(3);
        entity.property("latitude", 9).id(2, 7747796429966688899L);
        entity.property("longitude", 9).id(3, 8608790297481063855L);
        // idTecnico carries flags 10 and index id 1, the lowest of the three index ids in the
        // model; Login holds the other two.
        entity.property("idTecnico", 6).id(4, 2605583597565263571L).flags(10).indexId(1, 1971506900904316788L);
        entity.property("data", 6).id(5, 6783945771060975026L).flags(2);
        entity.property("lock", 1).id(6, 981975115980281869L).flags(2);
        entity.entityDone();
    }

    // Login
    private static void defineLogin(ModelBuilder bob) {
        // Declares Login, whose property ids run from 1 to 12 but skip 8. Its codTecnico is the
        // flags-131 property, while Teste gives a property of the same name flags 3.
        ModelBuilder.EntityBuilder entity;
        entity = bob.entity("Login");
        entity.id(11, 2738912104186905316L).lastPropertyId(12, 7969973833809582126L);
        entity.flags(1);
        entity.property("codTecnico", 6).id(1, 1955208138931079042L).flags(131);
        // nomeTecnico is code 9 here, whereas Teste's nomeTecnico is code 1; it has flags 2048 and
        // index id 2.
        entity.property("nomeTecnico", 9).id(2, 2072033568855004729L).flags(2048).indexId(2, 6299250244109519102L);
        // usuario has flags 2080 and index id 3, the same pair buildModelBytes passes to
        // lastIndexId.
        entity.property("usuario", 9).id(3, 3796197213288553124L).flags(2080).indexId(3, 2527509818197149772L);
        entity.property("senha", 9).id(4, 9154388277364692843L);
        entity.property("dataLogin", 6).id(5, 4559322890205538283L).flags(2);
        entity.property("integraSap", 1).id(6, 6178703032265978707L).flags(2);
        entity.property("depositoSAP", 9).id(7, 4474844963926550764L);
        entity.property("filiaisSAP", 9).id(9, 3361479125376174245L);
        entity.property("horarioReverter", 9).id(10, 5686835951202747575L);
        // executaOrdemAgendamento and realizaExecucaoOrdem take flags 4 rather than the flags 2 on
        // integraSap.
        entity.property("executaOrdemAgendamento", 1).id(11, 2887251895099890246L).flags(4);
        entity.property("realizaExecucaoOrdem", 1).id(12, 7969973833809582126L).flags(4);
        entity.entityDone();
    }

    // Teste
    private static void defineTeste(ModelBuilder bob) {
        // Declares Teste; codTecnico, with flags 3, is the property TesteEntityInfo sets as
        // idProperty and the field TesteCursor.put writes the stored id back into.
        ModelBuilder.EntityBuilder entity;
        // "Teste" is the same string TesteEntityInfo.getDbName() returns, and property ids 1 and 2 match
        // the second ints given to its two properties there.
        entity = bob.entity("Teste");
        // Entity id 12 is also what TesteEntityInfo.getEntityId returns, and lastPropertyId names
        // nomeTecnico, id 2.
        entity.id(12, 8925822250727329990L).lastPropertyId(2, 7891056081267836239L);
        entity.flags(1);
        entity.property("codTecnico", 6).id(1, 356529185472129395L).flags(3);
        entity.property("nomeTecnico", 1).id(2, 7891056081267836239L).flags(2);
        entity.entityDone();
    }

    /**
     * Builds the model bytes first because the BoxStoreBuilder constructor takes them, then
     * registers one EntityInfo per entity. The builder is returned without being built, so no
     * store is opened here.
     */
    public static BoxStoreBuilder createModel() {
        BoxStoreBuilder bob = new BoxStoreBuilder(buildModelBytes());

        bob.entity(br.net.rallazo.Class.Atendimento.AtendimentoProperties.instance);
        bob.entity(br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimentoEntityInfo.instance);
        bob.entity(br.net.rallazo.Class.Estoque.Equipamento.EquipamentoEntityInfo.entityInfo);
        bob.entity(br.net.rallazo.Class.Estoque.Material.MaterialEntityInfo.__ENTITY_INFO);
        bob.entity(br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlanoEntityInfo.INSTANCE);
        bob.entity(br.net.rallazo.Class.Fechamento.DadosFechamentoEntityInfo.instance);
        bob.entity(br.net.rallazo.Class.Fechamento.DadosMapeamentoEntityInfo.instance);
        bob.entity(EtapasEntityInfo.instance);
        bob.entity(br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvasEntityInfo.instance);
        bob.entity(br.net.rallazo.Class.Tecnico.Intranet.MensagemEntityInfo.info);
        bob.entity(br.net.rallazo.Class.Tecnico.LocationEntityInfo.instance);
        bob.entity(LoginEntityInfo.instance);
        bob.entity(br.net.rallazo.Class.TesteEntityInfo.instance);

        return bob;
    }

    /**
     * Creates a new ModelBuilder on every call, so each createModel call gets its own byte array.
     */
    private static byte[] buildModelBytes() {
        ModelBuilder bob = new ModelBuilder();

        // The three last-id calls run before any entity is added. lastEntityId repeats the pair of
        // DadosMapeamentoIntegrado, id 13, and lastIndexId repeats the index pair on Login's
        // usuario, id 3.
        bob.lastEntityId(13, 3324725638322765896L);
        bob.lastIndexId(3, 2527509818197149772L);
        // None of the define methods below declares a relation.
        bob.lastRelationId(0, 0L);

        // The call order is not the entity id order: DadosMapeamentoIntegrado, entity id 13, is
        // called seventh, before Etapas with id 7.
        defineAtendimento(bob);
        defineStatusTecnicoAtendimento(bob);
        defineEquipamento(bob);
        defineMaterial(bob);
        defineAtivarPlano(bob);
        defineDadosFechamento(bob);
        defineDadosMapeamentoIntegrado(bob);
        defineEtapas(bob);
        defineImagensSalvas(bob);
        defineMensagem(bob);
        defineLocation(bob);
        defineLogin(bob);
        defineTeste(bob);


        // build() turns everything added above into the byte array that createModel hands to
        // BoxStoreBuilder.
        return bob.build();
    }
}
