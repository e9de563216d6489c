/*
 * Describes the Atendimento entity to ObjectBox: its name, entity id, Java class, cursor factory
 * and one Property per stored field, each with an ordinal, a schema property id, a Java type and a
 * name. Queries and the cursor address columns through these Property objects. The id property
 * doubles as the getter that reads an object's id. Structured fields are kept as String columns
 * and turned into objects by the converter classes named on their properties. The static fields
 * depend on their declaration order, since each Property is built from the instance created above
 * it.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.CondominioCMConverter;
import br.net.rallazo.Class.Converter.Atendimento.DadosMapeamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.EnderecoContratoConverter;
import br.net.rallazo.Class.Converter.Atendimento.FornecedorEquipamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.RegraMovimentacaoConverter;
import br.net.rallazo.Class.Converter.Atendimento.ServicoConverter;
import br.net.rallazo.Class.Converter.Fechamento.FechamentoConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "Atendimento". Ordinals follow defineAtendimento in EntitySchema; the
 * second number is the property id given there.
 */
public final class AtendimentoProperties implements EntityInfo<Atendimento> {

    /**
     * Returned by getEntityClass.
     */
    public static final Class<Atendimento> entityClass = Atendimento.class;

    /**
     * Returned by getCursorFactory. The cursor it creates reads and writes Atendimento rows using
     * the properties below.
     */
    public static final CursorFactory<Atendimento> cursorFactory = new AtendimentoCursor.CursorFactory();

    /**
     * Must stay above the Property fields, which are built with it.
     */
    public static final AtendimentoProperties instance = new AtendimentoProperties();

    /**
     * Same object as instance, typed as the interface, and passed to every Property constructor.
     * Java runs static initializers in textual order, so this line must also stay above the
     * properties; if it moved below them, each one would be built with null.
     */
    public static final EntityInfo<Atendimento> entityInfo = instance;

    /**
     * Ordinal 0, property id 1. Built by the nested class, which passes instance directly and
     * marks the property as the id.
     */
    public static final AtendimentoProperty idProp = new AtendimentoProperty(0, 1);
    /**
     * Arguments are entity info, ordinal, property id, Java type and property name. The ordinal is
     * the index in allProperties, while the id follows the schema and is not sequential:
     * documentoCliente has ordinal 2 but id 77.
     */
    public static final Property<Atendimento> nomeClienteProp = new Property<>(entityInfo, 1, 2, String.class, "nomeCliente");
    public static final Property<Atendimento> documentoClienteProp = new Property<>(entityInfo, 2, 77, String.class, "documentoCliente");
    public static final Property<Atendimento> tipoAtendimentoProp = new Property<>(entityInfo, 3, 3, String.class, "tipoAtendimento");
    public static final Property<Atendimento> numeroProtocoloProp = new Property<>(entityInfo, 4, 4, String.class, "numeroProtocolo");
    public static final Property<Atendimento> nomePlanoProp = new Property<>(entityInfo, 5, 5, String.class, "nomePlano");
    public static final Property<Atendimento> statusAtendimentoProp = new Property<>(entityInfo, 6, 6, String.class, "statusAtendimento");
    public static final Property<Atendimento> lacreProp = new Property<>(entityInfo, 7, 7, String.class, "lacre");
    /**
     * The property name is "mac_onu", not the camel case of the constant, so anything that looks
     * this property up by name must use that spelling.
     */
    public static final Property<Atendimento> macOnuProp = new Property<>(entityInfo, 8, 8, String.class, "mac_onu");
    public static final Property<Atendimento> codContratoProp = new Property<>(entityInfo, 9, 9, Long.class, "codContrato");
    /**
     * Dates here are Long values, unlike ultimoProvisionamento, which is typed Date.
     */
    public static final Property<Atendimento> dataAberturaProp = new Property<>(entityInfo, 10, 10, Long.class, "dataAbertura");
    public static final Property<Atendimento> dataAgendamentoProp = new Property<>(entityInfo, 11, 11, Long.class, "dataAgendamento");
    public static final Property<Atendimento> corAtendimentoProp = new Property<>(entityInfo, 12, 16, String.class, "corAtendimento");
    public static final Property<Atendimento> observacaoProp = new Property<>(entityInfo, 13, 17, String.class, "observacao");
    public static final Property<Atendimento> tecnologiaProp = new Property<>(entityInfo, 14, 18, String.class, "tecnologia");
    public static final Property<Atendimento> statusContratoProp = new Property<>(entityInfo, 15, 20, String.class, "statusContrato");
    public static final Property<Atendimento> justificativaReagendamentoProp = new Property<>(entityInfo, 16, 22, String.class, "justificativaReagendamento");
    public static final Property<Atendimento> idTecnologiaProp = new Property<>(entityInfo, 17, 24, Long.class, "idTecnologia");
    public static final Property<Atendimento> loginRadiusProp = new Property<>(entityInfo, 18, 25, String.class, "loginRadius");
    public static final Property<Atendimento> senhaRadiusProp = new Property<>(entityInfo, 19, 26, String.class, "senhaRadius");
    public static final Property<Atendimento> tipoServicoProp = new Property<>(entityInfo, 20, 27, String.class, "tipoServico");
    public static final Property<Atendimento> idInterfaceProp = new Property<>(entityInfo, 21, 28, Long.class, "idInterface");
    public static final Property<Atendimento> idGatewayProp = new Property<>(entityInfo, 22, 29, Long.class, "idGateway");
    public static final Property<Atendimento> idRepetidoraProp = new Property<>(entityInfo, 23, 30, Long.class, "idRepetidora");
    public static final Property<Atendimento> codContratoAntigoProp = new Property<>(entityInfo, 24, 31, Long.class, "codContratoAntigo");
    public static final Property<Atendimento> codClienteProp = new Property<>(entityInfo, 25, 32, Long.class, "codCliente");
    public static final Property<Atendimento> idFilialSapProp = new Property<>(entityInfo, 26, 33, Long.class, "idFilialSap");
    public static final Property<Atendimento> descricaoProp = new Property<>(entityInfo, 27, 34, String.class, "descricao");
    public static final Property<Atendimento> senhaEquipamentoProp = new Property<>(entityInfo, 28, 35, String.class, "senhaEquipamento");
    /**
     * Wrapper Boolean, so the stored value may be null, unlike the primitive boolean of comErro
     * and emiteCobrancaVisitaImprodutiva.
     */
    public static final Property<Atendimento> fechadoProp = new Property<>(entityInfo, 29, 36, Boolean.class, "fechado");
    public static final Property<Atendimento> loginPadraoProp = new Property<>(entityInfo, 30, 38, Boolean.class, "loginPadrao");
    public static final Property<Atendimento> reservaSaidaProp = new Property<>(entityInfo, 31, 39, Boolean.class, "reservaSaida");
    public static final Property<Atendimento> telefoneClienteProp = new Property<>(entityInfo, 32, 40, String.class, "telefoneCliente");
    /**
     * The extra arguments mark this as not the id, give the database name, the converter and the
     * object type. The column is a String that DadosMapeamentoConverter turns into a
     * DadosMapeamento and back.
     */
    public static final Property<Atendimento> dadosMapeamentoProp = new Property<>(entityInfo, 33, 41, String.class, "dadosMapeamento", false, "dadosMapeamento", DadosMapeamentoConverter.class, DadosMapeamento.class);
    /**
     * The custom type is the raw List, so only FechamentoConverter knows the element type of the
     * stored list.
     */
    public static final Property<Atendimento> fechamentosProp = new Property<>(entityInfo, 34, 42, String.class, "fechamentos", false, "fechamentos", FechamentoConverter.class, List.class);
    public static final Property<Atendimento> codTecnicoProp = new Property<>(entityInfo, 35, 43, Long.class, "codTecnico");
    public static final Property<Atendimento> idTipoContratoProp = new Property<>(entityInfo, 36, 44, Long.class, "idTipoContrato");
    /**
     * Ordinal 37 has id 71 while ordinal 38 has id 45: order in this class follows ordinals, not
     * ids, and neither may be renumbered to tidy this up.
     */
    public static final Property<Atendimento> idEmpresaProp = new Property<>(entityInfo, 37, 71, Long.class, "idEmpresa");
    public static final Property<Atendimento> dataPrevistaInicioProp = new Property<>(entityInfo, 38, 45, Long.class, "dataPrevistaInicio");
    public static final Property<Atendimento> dataPrevistaFimProp = new Property<>(entityInfo, 39, 46, Long.class, "dataPrevistaFim");
    public static final Property<Atendimento> geraCobrancaVisitaUpgradeDowngradeProp = new Property<>(entityInfo, 40, 47, Boolean.class, "geraCobrancaVisitaUpgradeDowngrade");
    public static final Property<Atendimento> docEntryProp = new Property<>(entityInfo, 41, 48, String.class, "docEntry");
    public static final Property<Atendimento> dataFimVisitaProp = new Property<>(entityInfo, 42, 49, Long.class, "dataFimVisita");
    public static final Property<Atendimento> filialSapTecnicoProp = new Property<>(entityInfo, 43, 50, Long.class, "filialSapTecnico");
    public static final Property<Atendimento> movimentaEstoqueAtendimentoProp = new Property<>(entityInfo, 44, 51, Boolean.class, "movimentaEstoqueAtendimento");
    public static final Property<Atendimento> wifiUsuarioProp = new Property<>(entityInfo, 45, 52, String.class, "wifiUsuario");
    public static final Property<Atendimento> wifiSenhaProp = new Property<>(entityInfo, 46, 53, String.class, "wifiSenha");
    public static final Property<Atendimento> serialEquipamentoProp = new Property<>(entityInfo, 47, 55, String.class, "serialEquipamento");
    public static final Property<Atendimento> velocidadePlanoProp = new Property<>(entityInfo, 48, 57, String.class, "velocidadePlano");
    public static final Property<Atendimento> downloadUploadProp = new Property<>(entityInfo, 49, 58, String.class, "downloadUpload");
    public static final Property<Atendimento> velocidadePersonalizadaProp = new Property<>(entityInfo, 50, 66, String.class, "velocidadePersonalizada");
    public static final Property<Atendimento> downloadUploadPersonalizadoProp = new Property<>(entityInfo, 51, 67, String.class, "downloadUploadPersonalizado");
    public static final Property<Atendimento> condominioCMProp = new Property<>(entityInfo, 52, 59, String.class, "condominioCM", false, "condominioCM", CondominioCMConverter.class, CondominioCM.class);
    public static final Property<Atendimento> fornecedorEquipamentosProp = new Property<>(entityInfo, 53, 60, String.class, "fornecedorEquipamentos", false, "fornecedorEquipamentos", FornecedorEquipamentoConverter.class, List.class);
    public static final Property<Atendimento> modeloEquipamentoProp = new Property<>(entityInfo, 54, 61, String.class, "modeloEquipamento");
    public static final Property<Atendimento> idFornecedorEquipamentoProp = new Property<>(entityInfo, 55, 62, Long.class, "idFornecedorEquipamento");
    public static final Property<Atendimento> provisionaTelefoniaProp = new Property<>(entityInfo, 56, 63, Boolean.class, "provisionaTelefonia");
    public static final Property<Atendimento> tipoEquipamentoProp = new Property<>(entityInfo, 57, 64, String.class, "tipoEquipamento");
    /**
     * The visit's stock movement rule, stored as text through RegraMovimentacaoConverter.
     */
    public static final Property<Atendimento> regraMovimentacaoProp = new Property<>(entityInfo, 58, 65, String.class, "regraMovimentacao", false, "regraMovimentacao", RegraMovimentacaoConverter.class, RegraMovimentacao.class);
    public static final Property<Atendimento> enderecoContratoProp = new Property<>(entityInfo, 59, 68, String.class, "enderecoContrato", false, "enderecoContrato", EnderecoContratoConverter.class, EnderecoContrato.class);
    /**
     * Primitive boolean, so this property always has a value and reads false when nothing was set.
     */
    public static final Property<Atendimento> comErroProp = new Property<>(entityInfo, 60, 69, boolean.class, "comErro");
    public static final Property<Atendimento> motivoErroProp = new Property<>(entityInfo, 61, 70, String.class, "motivoErro");
    public static final Property<Atendimento> idTecnologiaSAPProp = new Property<>(entityInfo, 62, 72, Long.class, "idTecnologiaSAP");
    /**
     * Integer and Double here are the only properties of those types in this entity.
     */
    public static final Property<Atendimento> ordemExecucaoProp = new Property<>(entityInfo, 63, 74, Integer.class, "ordemExecucao");
    public static final Property<Atendimento> sinalONTProp = new Property<>(entityInfo, 64, 75, Double.class, "sinalONT");
    public static final Property<Atendimento> emiteCobrancaVisitaImprodutivaProp = new Property<>(entityInfo, 65, 76, boolean.class, "emiteCobrancaVisitaImprodutiva");
    public static final Property<Atendimento> servicosProp = new Property<>(entityInfo, 66, 79, String.class, "servicos", false, "servicos", ServicoConverter.class, List.class);
    /**
     * Last ordinal (67) but id 73, lower than the 79 of servicos just above, which again shows
     * that ids are not in ordinal order.
     */
    public static final Property<Atendimento> ultimoProvisionamentoProp = new Property<>(entityInfo, 67, 73, Date.class, "ultimoProvisionamento");

    /**
     * Java cannot create a generic array, hence the raw array and the unchecked warning. It holds
     * 68 entries, and each entry's index equals its ordinal, 0 through 67. A new property needs
     * the next ordinal and must be appended at that index.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Atendimento>[] allProperties = new Property[]{
            idProp,
            nomeClienteProp,
            documentoClienteProp,
            tipoAtendimentoProp,
            numeroProtocoloProp,
            nomePlanoProp,
            statusAtendimentoProp,
            lacreProp,
            macOnuProp,
            codContratoProp,
            dataAberturaProp,
            dataAgendamentoProp,
            corAtendimentoProp,
            observacaoProp,
            tecnologiaProp,
            statusContratoProp,
            justificativaReagendamentoProp,
            idTecnologiaProp,
            loginRadiusProp,
            senhaRadiusProp,
            tipoServicoProp,
            idInterfaceProp,
            idGatewayProp,
            idRepetidoraProp,
            codContratoAntigoProp,
            codClienteProp,
            idFilialSapProp,
            descricaoProp,
            senhaEquipamentoProp,
            fechadoProp,
            loginPadraoProp,
            reservaSaidaProp,
            telefoneClienteProp,
            dadosMapeamentoProp,
            fechamentosProp,
            codTecnicoProp,
            idTipoContratoProp,
            idEmpresaProp,
            dataPrevistaInicioProp,
            dataPrevistaFimProp,
            geraCobrancaVisitaUpgradeDowngradeProp,
            docEntryProp,
            dataFimVisitaProp,
            filialSapTecnicoProp,
            movimentaEstoqueAtendimentoProp,
            wifiUsuarioProp,
            wifiSenhaProp,
            serialEquipamentoProp,
            velocidadePlanoProp,
            downloadUploadProp,
            velocidadePersonalizadaProp,
            downloadUploadPersonalizadoProp,
            condominioCMProp,
            fornecedorEquipamentosProp,
            modeloEquipamentoProp,
            idFornecedorEquipamentoProp,
            provisionaTelefoniaProp,
            tipoEquipamentoProp,
            regraMovimentacaoProp,
            enderecoContratoProp,
            comErroProp,
            motivoErroProp,
            idTecnologiaSAPProp,
            ordemExecucaoProp,
            sinalONTProp,
            emiteCobrancaVisitaImprodutivaProp,
            servicosProp,
            ultimoProvisionamentoProp
    };

    /**
     * The id property (codAtendimento), which also reads the id of an object.
     */
    public static final class AtendimentoProperty extends Property<Atendimento> implements IdGetter<Atendimento> {
        /**
         * Passes instance rather than entityInfo, and the true argument marks this as the id
         * property named codAtendimento.
         */
        AtendimentoProperty(int ordinal, int id) {
            super(instance, ordinal, id, Long.class, "codAtendimento", true, "codAtendimento");
        }

        /**
         * ObjectBox reads an object's id through this method, since getIdGetter returns this
         * property.
         */
        @Override
        public long getId(Atendimento object) {
            Long id = object.getCodAtendimento();
            // A null codAtendimento is reported as 0, which ObjectBox takes as an object without
            // an id. An Atendimento with codAtendimento 1234 reports 1234.
            return id != null ? id : 0;
        }
    }

    /**
     * Entity name and database name are both "Atendimento".
     */
    @Override
    public String getEntityName() {
        return "Atendimento";
    }

    @Override
    public String getDbName() {
        return "Atendimento";
    }

    @Override
    public Class<Atendimento> getEntityClass() {
        return entityClass;
    }

    /**
     * Fixed entity id, reported alongside the entity name.
     */
    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Property<Atendimento>[] getAllProperties() {
        return allProperties;
    }

    /**
     * The same idProp object serves as both the id property and the id getter.
     */
    @Override
    public Property<Atendimento> getIdProperty() {
        return idProp;
    }

    /**
     * So every id read goes through AtendimentoProperty.getId and its null-to-zero rule.
     */
    @Override
    public IdGetter<Atendimento> getIdGetter() {
        return idProp;
    }

    @Override
    public CursorFactory<Atendimento> getCursorFactory() {
        return cursorFactory;
    }
}
