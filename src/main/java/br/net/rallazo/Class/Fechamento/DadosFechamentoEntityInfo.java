/*
 * Describes the DadosFechamento entity to ObjectBox: its class, names, entity id, forty properties
 * and the helpers for reading ids and opening cursors. Each Property pairs an ordinal, 0 to 39,
 * with a property id that does not follow it. Properties held as objects or lists name a converter
 * that turns them into String columns. ObjectBox reaches everything through the getters below,
 * which only hand back static fields built when the class loads.
 */
package br.net.rallazo.Class.Fechamento;

import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoSAPConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialSAPConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Converter.ModeloEquipamentoConverter;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DadosFechamento", keyed by codAtendimento. Ordinals follow
 * defineDadosFechamento in EntitySchema; the second number is the property id given there.
 */
public final class DadosFechamentoEntityInfo implements EntityInfo<DadosFechamento> {

    public static final Class<DadosFechamento> entityClass = DadosFechamento.class;

    /**
     * Comes from the cursor class, so getCursorFactory can give ObjectBox a way to open
     * DadosFechamento cursors.
     */
    public static final CursorFactory<DadosFechamento> cursorFactory = new DadosFechamentoCursor.DadosFechamentoCursorFactory();

    static final DadosFechamentoIdGetter idGetter = new DadosFechamentoIdGetter();

    /**
     * Must stay above the Property fields, which are built with it.
     */
    public static final DadosFechamentoEntityInfo instance = new DadosFechamentoEntityInfo();

    /**
     * The true flag marks codAtendimento as the id property, so the visit code is the object's
     * key, with ordinal 0 and property id 1.
     */
    public static final Property<DadosFechamento> codAtendimento = new Property<>(instance, 0, 1, Long.class, "codAtendimento", true, "codAtendimento");
    public static final Property<DadosFechamento> dataInicioAtendimento = new Property<>(instance, 1, 2, String.class, "dataInicioAtendimento");
    public static final Property<DadosFechamento> justificativaReagendamento = new Property<>(instance, 2, 3, String.class, "justificativaReagendamento");
    public static final Property<DadosFechamento> codTecnico = new Property<>(instance, 3, 4, Long.class, "codTecnico");
    public static final Property<DadosFechamento> obsFechamento = new Property<>(instance, 4, 5, String.class, "obsFechamento");
    public static final Property<DadosFechamento> idFechamento = new Property<>(instance, 5, 6, Long.class, "idFechamento");
    public static final Property<DadosFechamento> reagendarCliente = new Property<>(instance, 6, 7, String.class, "reagendarCliente");
    /**
     * dadosMapeamento here is a plain String column, separate from the converted
     * dadosMapeamentoIntegrado at ordinal 38.
     */
    public static final Property<DadosFechamento> dadosMapeamento = new Property<>(instance, 7, 8, String.class, "dadosMapeamento");
    public static final Property<DadosFechamento> idInterface = new Property<>(instance, 8, 9, Long.class, "idInterface");
    public static final Property<DadosFechamento> lacre = new Property<>(instance, 9, 10, String.class, "lacre");
    public static final Property<DadosFechamento> maconu = new Property<>(instance, 10, 11, String.class, "maconu");
    public static final Property<DadosFechamento> idSaidaCaixaEscolhida = new Property<>(instance, 11, 12, String.class, "idSaidaCaixaEscolhida");
    public static final Property<DadosFechamento> geraCobranca = new Property<>(instance, 12, 13, String.class, "geraCobranca");
    public static final Property<DadosFechamento> idLocationCM = new Property<>(instance, 13, 14, Long.class, "idLocationCM");
    public static final Property<DadosFechamento> idComponenteCM = new Property<>(instance, 14, 15, String.class, "idComponenteCM");
    public static final Property<DadosFechamento> idPortaComponenteCM = new Property<>(instance, 15, 16, String.class, "idPortaComponenteCM");
    public static final Property<DadosFechamento> centroDeCusto = new Property<>(instance, 16, 17, String.class, "centroDeCusto");
    public static final Property<DadosFechamento> idFilialSap = new Property<>(instance, 17, 18, Long.class, "idFilialSap");
    public static final Property<DadosFechamento> docEntry = new Property<>(instance, 18, 19, String.class, "docEntry");
    /**
     * From this ordinal on, property ids stop matching ordinal plus one: wifiUsuario is ordinal 19
     * but id 28, and ids 20 to 27 appear later, among ordinals 24 to 32.
     */
    public static final Property<DadosFechamento> wifiUsuario = new Property<>(instance, 19, 28, String.class, "wifiUsuario");
    public static final Property<DadosFechamento> wifiSenha = new Property<>(instance, 20, 29, String.class, "wifiSenha");
    public static final Property<DadosFechamento> serialEquipamento = new Property<>(instance, 21, 30, String.class, "serialEquipamento");
    public static final Property<DadosFechamento> sinalColetado = new Property<>(instance, 22, 31, String.class, "sinalColetado");
    /**
     * Stored as a String; ModeloEquipamentoConverter maps the ModeloEquipamento object to and from
     * that column, and its property id 33 is out of sequence with its neighbours.
     */
    public static final Property<DadosFechamento> modeloEquipamento = new Property<>(instance, 23, 33, String.class, "modeloEquipamento", false, "modeloEquipamento", ModeloEquipamentoConverter.class, ModeloEquipamento.class);
    /**
     * The three position fields are nullable Integer columns with ids 20, 21 and 32.
     */
    public static final Property<DadosFechamento> positionGeraCobranca = new Property<>(instance, 24, 20, Integer.class, "positionGeraCobranca");
    public static final Property<DadosFechamento> positionTipoFechamento = new Property<>(instance, 25, 21, Integer.class, "positionTipoFechamento");
    public static final Property<DadosFechamento> positionFornecedor = new Property<>(instance, 26, 32, Integer.class, "positionFornecedor");
    /**
     * Each list column names its converter and List as the custom type, so the whole list is
     * written as one String value rather than as separate records.
     */
    public static final Property<DadosFechamento> movimentacaoEquipamento = new Property<>(instance, 27, 22, String.class, "movimentacaoEquipamento", false, "movimentacaoEquipamento", MovimentcaoEquipamentoConverter.class, List.class);
    public static final Property<DadosFechamento> movimentacaoMaterial = new Property<>(instance, 28, 23, String.class, "movimentacaoMaterial", false, "movimentacaoMaterial", MovimentcaoMaterialConverter.class, List.class);
    /**
     * movimentacaoRetirada reuses MovimentcaoEquipamentoConverter, so withdrawn equipment is
     * encoded the same way as movimentacaoEquipamento.
     */
    public static final Property<DadosFechamento> movimentacaoRetirada = new Property<>(instance, 29, 24, String.class, "movimentacaoRetirada", false, "movimentacaoRetirada", MovimentcaoEquipamentoConverter.class, List.class);
    /**
     * baixaEquipamento and devolucaoEquipamento share MovimentcaoEquipamentoSAPConverter, while
     * baixaMaterial uses the material SAP converter.
     */
    public static final Property<DadosFechamento> baixaEquipamento = new Property<>(instance, 30, 25, String.class, "baixaEquipamento", false, "baixaEquipamento", MovimentcaoEquipamentoSAPConverter.class, List.class);
    public static final Property<DadosFechamento> baixaMaterial = new Property<>(instance, 31, 26, String.class, "baixaMaterial", false, "baixaMaterial", MovimentcaoMaterialSAPConverter.class, List.class);
    public static final Property<DadosFechamento> devolucaoEquipamento = new Property<>(instance, 32, 27, String.class, "devolucaoEquipamento", false, "devolucaoEquipamento", MovimentcaoEquipamentoSAPConverter.class, List.class);
    /**
     * The three movimentou flags are nullable Boolean columns with ids 34 to 36.
     */
    public static final Property<DadosFechamento> movimentouEquipamento = new Property<>(instance, 33, 34, Boolean.class, "movimentouEquipamento");
    public static final Property<DadosFechamento> movimentouMaterial = new Property<>(instance, 34, 35, Boolean.class, "movimentouMaterial");
    public static final Property<DadosFechamento> movimentouEquipamentoCliente = new Property<>(instance, 35, 36, Boolean.class, "movimentouEquipamentoCliente");
    public static final Property<DadosFechamento> idEmpresa = new Property<>(instance, 36, 37, Long.class, "idEmpresa");
    public static final Property<DadosFechamento> obsFechamentoLog = new Property<>(instance, 37, 38, String.class, "obsFechamentoLog");
    /**
     * DadosMapeamentoIntegradoConverter flattens the DadosMapeamentoIntegrado object into this
     * String column.
     */
    public static final Property<DadosFechamento> dadosMapeamentoIntegrado = new Property<>(instance, 38, 39, String.class, "dadosMapeamentoIntegrado", false, "dadosMapeamentoIntegrado", DadosMapeamentoIntegradoConverter.class, DadosMapeamentoIntegrado.class);
    /**
     * The highest id here is 41; no property in this list uses id 40.
     */
    public static final Property<DadosFechamento> idServicoSelecionado = new Property<>(instance, 39, 41, Long.class, "idServicoSelecionado");

    /**
     * Listed in ordinal order, 0 to 39, so each property's index in the array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DadosFechamento>[] allProperties = new Property[]{
            codAtendimento,
            dataInicioAtendimento,
            justificativaReagendamento,
            codTecnico,
            obsFechamento,
            idFechamento,
            reagendarCliente,
            dadosMapeamento,
            idInterface,
            lacre,
            maconu,
            idSaidaCaixaEscolhida,
            geraCobranca,
            idLocationCM,
            idComponenteCM,
            idPortaComponenteCM,
            centroDeCusto,
            idFilialSap,
            docEntry,
            wifiUsuario,
            wifiSenha,
            serialEquipamento,
            sinalColetado,
            modeloEquipamento,
            positionGeraCobranca,
            positionTipoFechamento,
            positionFornecedor,
            movimentacaoEquipamento,
            movimentacaoMaterial,
            movimentacaoRetirada,
            baixaEquipamento,
            baixaMaterial,
            devolucaoEquipamento,
            movimentouEquipamento,
            movimentouMaterial,
            movimentouEquipamentoCliente,
            idEmpresa,
            obsFechamentoLog,
            dadosMapeamentoIntegrado,
            idServicoSelecionado
    };

    /**
     * The same object as codAtendimento; getIdProperty returns it.
     */
    public static final Property<DadosFechamento> idProperty = codAtendimento;

    @Override
    public String getEntityName() {
        // The entity name and the database name are the same, so the data is stored under
        // DadosFechamento.
        return "DadosFechamento";
    }

    @Override
    public String getDbName() {
        // Matches getEntityName, so the stored entity keeps the Java class name.
        return "DadosFechamento";
    }

    @Override
    public Class<DadosFechamento> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Entity id 6 in the model; DadosMapeamentoEntityInfo uses 13 and EtapasEntityInfo uses 7,
        // so each entity has its own number.
        return 6;
    }

    @Override
    public Property<DadosFechamento>[] getAllProperties() {
        // Hands out the shared static array itself, not a copy.
        return allProperties;
    }

    @Override
    public Property<DadosFechamento> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<DadosFechamento> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<DadosFechamento> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Reads the key directly through getCodAtendimento.
     */
    static final class DadosFechamentoIdGetter implements IdGetter<DadosFechamento> {
        @Override
        public long getId(DadosFechamento object) {
            Long id = object.getCodAtendimento();
            // A null codAtendimento is reported as 0, which ObjectBox takes to mean the object has
            // not been stored yet; a closing built with codAtendimento null, for example, gives 0.
            return id != null ? id : 0;
        }
    }
}
