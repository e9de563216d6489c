package br.net.rallazo.Class;

import br.net.rallazo.Class.Fechamento.EtapasEntityInfo;
import br.net.rallazo.Class.Tecnico.LoginEntityInfo;

import io.objectbox.d_2;
import io.objectbox.h_2;

/**
 * Builds the stored model. buildModelBytes describes each entity and property as numbered pairs,
 * and createModel joins those bytes with the entity info classes.
 */
public class EntitySchema{

    //Atendimento
    private static void defineAtendimento(h_2 bob) {
        h_2.a entity;

        entity = bob.c("Atendimento");
        // The second pair repeats servicos (79), the highest property id, though servicos is not
        // the last property listed. Every entity here follows this rule, so adding a property
        // above 79 breaks it unless this pair is updated too.
        entity.e(1, 8316866857584975639L).f(79, 6342798224142391607L);
        entity.d(1);
        // Property ids are neither contiguous nor in listing order: documentoCliente takes 77 and
        // ultimoProvisionamento (73) sits last, while numbers such as 12 to 15 are used by no
        // property.
        entity.g("codAtendimento", 6).d(1, 1949259094240448952L).c(131);
        entity.g("nomeCliente", 9).d(2, 7136837531690366687L);
        entity.g("documentoCliente", 9).d(77, 2595596676030651754L);
        entity.g("tipoAtendimento", 9).d(3, 894221173263455853L);
        entity.g("numeroProtocolo", 9).d(4, 5923180517731462590L);
        entity.g("nomePlano", 9).d(5, 3342773310226881617L);
        entity.g("statusAtendimento", 9).d(6, 5714890388499687126L);
        entity.g("lacre", 9).d(7, 254168121600918657L);
        entity.g("mac_onu", 9).d(8, 6673754925084901910L);
        entity.g("codContrato", 6).d(9, 6073927569571049464L).c(2);
        entity.g("dataAbertura", 6).d(10, 8141637810102915489L).c(2);
        entity.g("dataAgendamento", 6).d(11, 4791020508163026350L).c(2);
        entity.g("corAtendimento", 9).d(16, 1357110914169641138L);
        entity.g("observacao", 9).d(17, 7921105162109568054L);
        entity.g("tecnologia", 9).d(18, 7243552316092910516L);
        entity.g("statusContrato", 9).d(20, 4691052523769288648L);
        entity.g("justificativaReagendamento", 9).d(22, 3835233003946828153L);
        entity.g("idTecnologia", 6).d(24, 7835592629201631303L).c(2);
        entity.g("loginRadius", 9).d(25, 309702551944281125L);
        entity.g("senhaRadius", 9).d(26, 961719767491831780L);
        entity.g("tipoServico", 9).d(27, 1855433760871638554L);
        entity.g("idInterface", 6).d(28, 4232366283568091336L).c(2);
        entity.g("idGateway", 6).d(29, 2583317058475264256L).c(2);
        entity.g("idRepetidora", 6).d(30, 7807091292295348604L).c(2);
        entity.g("codContratoAntigo", 6).d(31, 4225603124853083824L).c(2);
        entity.g("codCliente", 6).d(32, 5792984436105431990L).c(2);
        entity.g("idFilialSap", 6).d(33, 5481767590554933512L).c(2);
        entity.g("descricao", 9).d(34, 3363447328759925837L);
        entity.g("senhaEquipamento", 9).d(35, 239866862860830750L);
        entity.g("fechado", 1).d(36, 8441237539325316951L).c(2);
        entity.g("loginPadrao", 1).d(38, 4427013332177786708L).c(2);
        entity.g("reservaSaida", 1).d(39, 7243297865808301881L).c(2);
        entity.g("telefoneCliente", 9).d(40, 6034433862979129503L);
        entity.g("dadosMapeamento", 9).d(41, 5879789149530373018L);
        entity.g("fechamentos", 9).d(42, 4507492561738008695L);
        entity.g("codTecnico", 6).d(43, 7677852972986850137L).c(2);
        entity.g("idTipoContrato", 6).d(44, 3548018108580685684L).c(2);
        entity.g("idEmpresa", 6).d(71, 8184681068539954081L).c(2);
        entity.g("dataPrevistaInicio", 6).d(45, 6124189800820606302L).c(2);
        entity.g("dataPrevistaFim", 6).d(46, 6750738251543342446L).c(2);
        entity.g("geraCobrancaVisitaUpgradeDowngrade", 1).d(47, 3095648027490945564L).c(2);
        entity.g("docEntry", 9).d(48, 7170971624002886160L);
        entity.g("dataFimVisita", 6).d(49, 7374799608332651895L).c(2);
        entity.g("filialSapTecnico", 6).d(50, 3539813928954070413L).c(2);
        entity.g("movimentaEstoqueAtendimento", 1).d(51, 5722768889361681214L).c(2);
        entity.g("wifiUsuario", 9).d(52, 7308770726985141405L);
        entity.g("wifiSenha", 9).d(53, 6954696241463520540L);
        entity.g("serialEquipamento", 9).d(55, 6367206232662836048L);
        entity.g("velocidadePlano", 9).d(57, 4724410792068400788L);
        entity.g("downloadUpload", 9).d(58, 8286386660579040882L);
        entity.g("velocidadePersonalizada", 9).d(66, 2702801125782511754L);
        entity.g("downloadUploadPersonalizado", 9).d(67, 7741545178534506234L);
        entity.g("condominioCM", 9).d(59, 1402217875516192437L);
        entity.g("fornecedorEquipamentos", 9).d(60, 8829121818142779508L);
        entity.g("modeloEquipamento", 9).d(61, 6001929392697753929L);
        entity.g("idFornecedorEquipamento", 6).d(62, 2881370756228198845L).c(2);
        entity.g("provisionaTelefonia", 1).d(63, 6724472826726560178L).c(2);
        entity.g("tipoEquipamento", 9).d(64, 4627306672687688033L);
        entity.g("regraMovimentacao", 9).d(65, 4042765750699037241L);
        entity.g("enderecoContrato", 9).d(68, 5827353126324696805L);
        entity.g("comErro", 1).d(69, 5323550445015813901L).c(4);
        entity.g("motivoErro", 9).d(70, 5488862863012952681L);
        entity.g("idTecnologiaSAP", 6).d(72, 1196474234169084613L).c(2);
        entity.g("ordemExecucao", 5).d(74, 7043850338992345997L).c(2);
        entity.g("sinalONT", 8).d(75, 5980828322790151965L).c(2);
        entity.g("emiteCobrancaVisitaImprodutiva", 1).d(76, 1838601259100970883L).c(4);
        entity.g("servicos", 9).d(79, 6342798224142391607L);
        entity.g("ultimoProvisionamento", 10).d(73, 7585230702186819624L);
        entity.c();
    }

    private static void defineStatusTecnicoAtendimento(h_2 bob) {
        h_2.a entity;
        entity = bob.c("StatusTecnicoAtendimento");
        entity.e(2, 7507181724650613158L).f(8, 6844990110202806317L);
        entity.d(1);
        entity.g("id", 6).d(1, 5084167708600047191L).c(131);
        entity.g("inicioDeslocamento", 6).d(2, 6667931471925580338L).c(2);
        entity.g("fimDeslocamento", 6).d(3, 4292182723548237113L).c(2);
        entity.g("inicioAtividade", 6).d(4, 8942571620308039755L).c(2);
        entity.g("pausarAtividade", 6).d(5, 334395167575347531L).c(2);
        entity.g("inicioConfigONU", 6).d(6, 2662725310313314017L).c(2);
        entity.g("finalizarAtividade", 6).d(7, 8256974070605804571L).c(2);
        entity.g("statusAtendimento", 5).d(8, 6844990110202806317L).c(2);
        entity.c();

    }

    //Equipamento
    private static void defineEquipamento(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Equipamento");
        // Here 131 sits on codProduto, id 2, rather than on the first property as in most
        // entities.
        entity.e(3, 1597790050279976471L).f(14, 3114327797183556641L);
        entity.d(1);
        entity.g("codTecnico", 6).d(1, 6048185237430126925L).c(2);
        entity.g("codProduto", 6).d(2, 359624451744897838L).c(131);
        entity.g("nomeProduto", 9).d(3, 517511351811954451L);
        entity.g("mac", 9).d(4, 2020347097147694075L);
        entity.g("numeroPatrimonio", 6).d(5, 1398650501795406431L).c(2);
        entity.g("itemCode", 9).d(6, 1478344519258338372L);
        entity.g("docEntry", 6).d(7, 3649853480829167562L).c(2);
        entity.g("lineNum", 6).d(8, 4142781764012141333L).c(2);
        entity.g("openQty", 6).d(9, 8588766061364401570L).c(2);
        entity.g("idFilial", 6).d(10, 9139364984645792428L).c(2);
        entity.g("devolvido", 1).d(11, 5488929872354696506L).c(4);
        entity.g("idProduto", 6).d(12, 8743210927978254453L).c(2);
        entity.g("idItemCatalogo", 6).d(13, 7072681867658671716L).c(2);
        entity.g("valorCusto", 9).d(14, 3114327797183556641L);
        entity.c();
    }

    //Material
    private static void defineMaterial(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Material");
        // Unlike the other entities, Material makes no entity.d(1) call, and its 131 is on
        // codMaterial, id 2.
        entity.e(4, 8056118866961909308L).f(6, 2078044195187897106L);
        entity.g("codTecnico", 6).d(1, 8540683784404964727L).c(2);
        entity.g("codMaterial", 6).d(2, 7222816024773369929L).c(131);
        entity.g("nomeMaterial", 9).d(3, 7073120089244036205L);
        entity.g("quantidadeMaterial", 8).d(4, 3790585996648309816L).c(2);
        entity.g("itemCode", 9).d(5, 6233188403462261647L);
        entity.g("idFilial", 6).d(6, 2078044195187897106L).c(2);
        entity.c();
    }

    //AtivarPlano
    private static void defineAtivarPlano(h_2 bob) {
        h_2.a entity;
        entity = bob.c("AtivarPlano");
        entity.e(5, 5225207483600897932L).f(5, 778623980803066182L);
        entity.d(1);
        entity.g("id", 6).d(1, 5690879969433903895L).c(131);
        entity.g("usuario", 9).d(2, 9170077461012988300L);
        entity.g("senha", 9).d(3, 2914620172872946367L);
        entity.g("dadosAtivacao", 9).d(4, 913611422601157251L);
        entity.g("dadosMapeamentoIntegrado", 9).d(5, 778623980803066182L);
        entity.c();
    }

    //DadosFechamento
    private static void defineDadosFechamento(h_2 bob) {
        h_2.a entity;
        entity = bob.c("DadosFechamento");
        // Ids skip 40 and are not listed in order (28 to 33 come before 20); idServicoSelecionado
        // (41) is the highest and is the pair repeated here.
        entity.e(6, 527475053986261418L).f(41, 7848625151092848498L);
        entity.d(1);
        entity.g("codAtendimento", 6).d(1, 8063978712755451752L).c(131);
        entity.g("dataInicioAtendimento", 9).d(2, 7442965851519646252L);
        entity.g("justificativaReagendamento", 9).d(3, 2065582088844532597L);
        entity.g("codTecnico", 6).d(4, 6119127412491232906L).c(2);
        entity.g("obsFechamento", 9).d(5, 4339865044536141067L);
        entity.g("idFechamento", 6).d(6, 8910201357733141738L).c(2);
        entity.g("reagendarCliente", 9).d(7, 1048980702780269080L);
        entity.g("dadosMapeamento", 9).d(8, 4597610637845334768L);
        entity.g("idInterface", 6).d(9, 6395912177328468764L).c(2);
        entity.g("lacre", 9).d(10, 2333264165140284158L);
        entity.g("maconu", 9).d(11, 3977177333403177350L);
        entity.g("idSaidaCaixaEscolhida", 9).d(12, 2603992810043281139L);
        entity.g("geraCobranca", 9).d(13, 4874410768399917452L);
        entity.g("idLocationCM", 6).d(14, 5872439258329066788L).c(2);
        entity.g("idComponenteCM", 9).d(15, 2322716106398326583L);
        entity.g("idPortaComponenteCM", 9).d(16, 1495517625221906695L);
        entity.g("centroDeCusto", 9).d(17, 5287106761997401760L);
        entity.g("idFilialSap", 6).d(18, 213788722347247251L).c(2);
        entity.g("docEntry", 9).d(19, 7319803155911352701L);
        entity.g("wifiUsuario", 9).d(28, 692029529999529853L);
        entity.g("wifiSenha", 9).d(29, 25032249947609298L);
        entity.g("serialEquipamento", 9).d(30, 3382375004935491902L);
        entity.g("sinalColetado", 9).d(31, 9080105758537155142L);
        entity.g("modeloEquipamento", 9).d(33, 4387532618061653665L);
        entity.g("positionGeraCobranca", 5).d(20, 645884978785222015L).c(2);
        entity.g("positionTipoFechamento", 5).d(21, 2280903454407229469L).c(2);
        entity.g("positionFornecedor", 5).d(32, 8392992043268717392L).c(2);
        entity.g("movimentacaoEquipamento", 9).d(22, 69526559856867193L);
        entity.g("movimentacaoMaterial", 9).d(23, 3406322488975644240L);
        entity.g("movimentacaoRetirada", 9).d(24, 165167808245166217L);
        entity.g("baixaEquipamento", 9).d(25, 6806590164645901118L);
        entity.g("baixaMaterial", 9).d(26, 5223662013969845337L);
        entity.g("devolucaoEquipamento", 9).d(27, 1387528180479968211L);
        entity.g("movimentouEquipamento", 1).d(34, 4459964044017242281L).c(2);
        entity.g("movimentouMaterial", 1).d(35, 5437114609290730438L).c(2);
        entity.g("movimentouEquipamentoCliente", 1).d(36, 4881797235702302897L).c(2);
        entity.g("idEmpresa", 6).d(37, 3393200979491375709L).c(2);
        entity.g("obsFechamentoLog", 9).d(38, 3303672697685950642L);
        entity.g("dadosMapeamentoIntegrado", 9).d(39, 1699469164798154414L);
        entity.g("idServicoSelecionado", 6).d(41, 7848625151092848498L).c(2);
        entity.c();

    }

    //DadosMapeamentoIntegrado
    private static void defineDadosMapeamentoIntegrado(h_2 bob) {
        h_2.a entity;
        entity = bob.c("DadosMapeamentoIntegrado");
        // Entity id 13 is the highest in the schema though this entity is defined seventh;
        // buildModelBytes repeats this pair before any entity is defined.
        entity.e(13, 3324725638322765896L).f(8, 5297768555651358695L);
        entity.d(1);
        // No property takes id 1; codMapeamentoIntegrado takes 8, the highest, so it is also the
        // pair repeated above.
        entity.g("codMapeamentoIntegrado", 6).d(8, 5297768555651358695L).c(131);
        entity.g("codigoCaixa", 9).d(2, 1647924605090399117L);
        entity.g("descricaoCaixa", 9).d(3, 5112337119118642048L);
        entity.g("codigoPorta", 9).d(4, 8045222912932219801L);
        entity.g("descricaoPorta", 9).d(5, 4486906398157923793L);
        entity.g("numeroPorta", 9).d(6, 6426183030271315673L);
        entity.g("endereco", 9).d(7, 746132926897402433L);
        entity.c();
    }

    //Etapas
    private static void defineEtapas(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Etapas");
        entity.e(7, 2877477923639954094L).f(12, 6271612396366874573L);
        entity.d(1);
        entity.g("id", 6).d(1, 3780542494116979061L).c(131);
        entity.g("ativarPlano", 1).d(2, 1670727989020803281L).c(2);
        entity.g("dadosMapeamento", 1).d(3, 599762728752122082L).c(2);
        entity.g("anexarImagem", 1).d(4, 803174290594191900L).c(2);
        entity.g("assinatura", 1).d(5, 9049159715850311693L).c(2);
        entity.g("fechamento", 1).d(6, 7050276933708410353L).c(2);
        entity.g("fechado", 1).d(7, 6325712952794251793L).c(2);
        entity.g("osAssinada", 1).d(8, 8558599548015426123L).c(2);
        entity.g("movimentaoEstoqueSAP", 1).d(9, 433244601813204420L).c(2);
        entity.g("devolucaoSAP", 1).d(10, 4946754744619869249L).c(2);
        entity.g("provisionado", 1).d(11, 485652511816004435L).c(2);
        entity.g("naoProvisionado", 1).d(12, 6271612396366874573L).c(2);
        entity.c();
    }

    //ImagensSalvas
    private static void defineImagensSalvas(h_2 bob) {
        h_2.a entity;
        entity = bob.c("ImagensSalvas");
        entity.e(8, 3427308789158813742L).f(3, 8485698855467955564L);
        entity.d(1);
        entity.g("codAtendimento", 6).d(1, 5460410437320831202L).c(131);
        entity.g("caminhoAssinatura", 9).d(2, 2894501356190276489L);
        entity.g("caminhoImagensAtendimento", 9).d(3, 8485698855467955564L);
        entity.c();
    }

    // Mensagem
    private static void defineMensagem(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Mensagem");
        entity.e(9, 4689575630077420182L).f(7, 7101012349012862774L);
        entity.d(1);
        entity.g("IDLogAvisoApp", 6).d(1, 3498635522097026907L).c(131);
        entity.g("status", 9).d(2, 4633392670729282657L);
        entity.g("dataEnvio", 6).d(3, 6226527666443951435L).c(2);
        entity.g("mensagem", 9).d(4, 7633041874362012338L);
        entity.g("titulo", 9).d(5, 8831643482946058375L);
        entity.g("Descricao", 9).d(6, 1542632973649508920L);
        entity.g("idTecnico", 6).d(7, 7101012349012862774L).c(2);
        entity.c();
    }

    // Location
    private static void defineLocation(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Location");
        entity.e(10, 5464682563026571266L).f(6, 981975115980281869L);
        entity.d(1);
        // Location and Teste pass 3 on their first property where the other entities pass 131.
        entity.g("id", 6).d(1, 3252793648956814904L).c(3);
        entity.g("latitude", 9).d(2, 7747796429966688899L);
        entity.g("longitude", 9).d(3, 8608790297481063855L);
        // The only extra pair in this entity. The three such pairs in the schema run 1 (here),
        // then 2 and 3 on Login's nomeTecnico and usuario.
        entity.g("idTecnico", 6).d(4, 2605583597565263571L).c(10).e(1, 1971506900904316788L);
        entity.g("data", 6).d(5, 6783945771060975026L).c(2);
        entity.g("lock", 1).d(6, 981975115980281869L).c(2);
        entity.c();
    }

    // Login
    private static void defineLogin(h_2 bob) {
        h_2.a entity;
        entity = bob.c("Login");
        // Login property ids skip 8; realizaExecucaoOrdem (12) is the highest and is the pair
        // repeated here.
        entity.e(11, 2738912104186905316L).f(12, 7969973833809582126L);
        entity.d(1);
        entity.g("codTecnico", 6).d(1, 1955208138931079042L).c(131);
        entity.g("nomeTecnico", 9).d(2, 2072033568855004729L).c(2048).e(2, 6299250244109519102L);
        // Extra pair 3 is the highest of the three; buildModelBytes repeats it.
        entity.g("usuario", 9).d(3, 3796197213288553124L).c(2080).e(3, 2527509818197149772L);
        entity.g("senha", 9).d(4, 9154388277364692843L);
        entity.g("dataLogin", 6).d(5, 4559322890205538283L).c(2);
        entity.g("integraSap", 1).d(6, 6178703032265978707L).c(2);
        entity.g("depositoSAP", 9).d(7, 4474844963926550764L);
        entity.g("filiaisSAP", 9).d(9, 3361479125376174245L);
        entity.g("horarioReverter", 9).d(10, 5686835951202747575L);
        entity.g("executaOrdemAgendamento", 1).d(11, 2887251895099890246L).c(4);
        entity.g("realizaExecucaoOrdem", 1).d(12, 7969973833809582126L).c(4);
        entity.c();
    }

    // Teste
    private static void defineTeste(h_2 bob) {
        h_2.a entity;
        // "Teste" is the same string TesteEntityInfo.l() returns, and property ids 1 and 2 match
        // the second ints given to its two properties there.
        entity = bob.c("Teste");
        entity.e(12, 8925822250727329990L).f(2, 7891056081267836239L);
        entity.d(1);
        entity.g("codTecnico", 6).d(1, 356529185472129395L).c(3);
        entity.g("nomeTecnico", 1).d(2, 7891056081267836239L).c(2);
        entity.c();
    }

    /**
     * Entity infos are registered in the same order as the define calls in buildModelBytes.
     */
    public static d_2 createModel() {
        d_2 bob = new d_2(buildModelBytes());

        bob.f(br.net.rallazo.Class.Atendimento.AtendimentoProperties.instance);
        bob.f(br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimentoEntityInfo.instance);
        bob.f(br.net.rallazo.Class.Estoque.Equipamento.EquipamentoEntityInfo.entityInfo);
        bob.f(br.net.rallazo.Class.Estoque.Material.MaterialEntityInfo.entityInfo);
        bob.f(br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlanoEntityInfo.INSTANCE);
        bob.f(br.net.rallazo.Class.Fechamento.DadosFechamentoEntityInfo.instance);
        bob.f(br.net.rallazo.Class.Fechamento.DadosMapeamentoEntityInfo.instance);
        bob.f(EtapasEntityInfo.instance);
        bob.f(br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvasEntityInfo.instance);
        bob.f(br.net.rallazo.Class.Tecnico.Intranet.MensagemEntityInfo.info);
        bob.f(br.net.rallazo.Class.Tecnico.LocationEntityInfo.instance);
        bob.f(LoginEntityInfo.instance);
        bob.f(br.net.rallazo.Class.TesteEntityInfo.instance);

        return bob;
    }

    private static byte[] buildModelBytes() {
        h_2 bob = new h_2();

        // Repeats DadosMapeamentoIntegrado's pair, 13 being the highest entity id; an entity
        // numbered 14 would leave this pair behind.
        bob.d(13, 3324725638322765896L);
        // Repeats the pair Login's usuario passes, the highest of the three extra pairs.
        bob.e(3, 2527509818197149772L);
        bob.f(0, 0L);

        // Entity ids follow call order from 1 to 12, except DadosMapeamentoIntegrado, which is 13
        // and called seventh.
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


        return bob.a();
    }
}
