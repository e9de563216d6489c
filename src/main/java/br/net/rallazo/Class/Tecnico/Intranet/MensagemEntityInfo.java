/*
 * Describes the Mensagem entity to ObjectBox: its class, names, fixed entity id and primary key,
 * with one Property per stored field. It also supplies the factory for MensagemCursor and the
 * getter that reads ids. Each Property takes an ordinal from 0 to 6 and a property id from 1 to 7.
 * MensagemCursor uses those ids as its column keys, so changing one here changes where put writes
 * the value.
 */
package br.net.rallazo.Class.Tecnico.Intranet;

import br.net.rallazo.Class.Converter.StatusAvisoAppTecnicoConverter;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MensagemEntityInfo implements EntityInfo<Mensagem> {

    public static final Class<Mensagem> entityClass = Mensagem.class;
    public static final CursorFactory<Mensagem> cursorFactory = new MensagemCursor.MensagemCursorFactory();

    static final MensagemIdGetter idGetter = new MensagemIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize in source order, and each
     * Property is built with info, which would still be null if declared later.
     */
    public final static MensagemEntityInfo info = new MensagemEntityInfo();

    public static final Property<Mensagem> idProperty = new Property<>(info, 0, 1,
            Long.class, "IDLogAvisoApp", true, "IDLogAvisoApp");

    /**
     * The column type is String while the Java type is eStatusLogAvisoApp, linked through
     * StatusAvisoAppTecnicoConverter.
     */
    public static final Property<Mensagem> statusProperty = new Property<>(info, 1, 2,
            String.class, "status", false, "status", StatusAvisoAppTecnicoConverter.class, eStatusLogAvisoApp.class);

    public static final Property<Mensagem> dataEnvioProperty = new Property<>(info, 2, 3,
            Long.class, "dataEnvio");

    public static final Property<Mensagem> mensagemProperty = new Property<>(info, 3, 4,
            String.class, "mensagem");

    public static final Property<Mensagem> tituloProperty = new Property<>(info, 4, 5,
            String.class, "titulo");

    public static final Property<Mensagem> descricaoProperty = new Property<>(info, 5, 6,
            String.class, "Descricao");

    public static final Property<Mensagem> idTecnicoProperty = new Property<>(info, 6, 7,
            Long.class, "idTecnico");

    /**
     * Listed in ordinal order, 0 to 6, matching each Property's second constructor argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Mensagem>[] allProperties = new Property[]{
            idProperty,
            statusProperty,
            dataEnvioProperty,
            mensagemProperty,
            tituloProperty,
            descricaoProperty,
            idTecnicoProperty
    };

    public static final Property<Mensagem> primaryKeyProperty = idProperty;

    @Override
    public Property<Mensagem>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Mensagem> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Mensagem";
    }

    @Override
    public String getDbName() {
        return "Mensagem";
    }

    @Override
    public int getEntityId() {
        return 9;
    }

    @Override
    public Property<Mensagem> getIdProperty() {
        return primaryKeyProperty;
    }

    @Override
    public CursorFactory<Mensagem> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Mensagem> getIdGetter() {
        return idGetter;
    }

    /**
     * Maps a null IDLogAvisoApp to 0, because the id must be returned as a primitive long.
     */
    static final class MensagemIdGetter implements IdGetter<Mensagem> {
        @Override
        public long getId(Mensagem object) {
            Long id = object.getIDLogAvisoApp();
            return id != null ? id : 0;
        }
    }

}
