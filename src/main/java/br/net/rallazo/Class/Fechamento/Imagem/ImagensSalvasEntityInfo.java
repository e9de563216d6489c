/*
 * Describes the ImagensSalvas entity to ObjectBox: its names, its three properties, how to read
 * the id and which factory makes cursors. The cursor reads the property ids and the id getter from
 * here. Each Property is given the instance, so it points back at this description.
 * caminhoImagensAtendimento is declared as a String column whose Java side is a List, tied to
 * CaminhoImagensAtendimentoConverter.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "ImagensSalvas". The id property, read here as id, is the codAtendimento.
 */
public final class ImagensSalvasEntityInfo implements EntityInfo<ImagensSalvas> {

    public static final Class<ImagensSalvas> entityClass = ImagensSalvas.class;

    public static final CursorFactory<ImagensSalvas> cursorFactory = new ImagensSalvasCursor.Factory();

    static final ImagensSalvasIdGetter idGetter = new ImagensSalvasIdGetter();

    /**
     * Must stay above the Property fields, which are built with it.
     */
    public static final ImagensSalvasEntityInfo instance = new ImagensSalvasEntityInfo();

    public static final Property<ImagensSalvas> id = new Property<>(instance, 0, 1, Long.class, "codAtendimento", true, "codAtendimento");
    public static final Property<ImagensSalvas> caminhoAssinatura = new Property<>(instance, 1, 2, String.class, "caminhoAssinatura");
    public static final Property<ImagensSalvas> caminhoImagensAtendimento = new Property<>(instance, 2, 3, String.class, "caminhoImagensAtendimento", false, "caminhoImagensAtendimento", CaminhoImagensAtendimentoConverter.class, List.class);

    @SuppressWarnings("unchecked")
    public static final Property<ImagensSalvas>[] allProperties = new Property[]{id, caminhoAssinatura, caminhoImagensAtendimento};

    @Override
    public String getEntityName() {
        return "ImagensSalvas";
    }

    @Override
    public String getDbName() {
        return "ImagensSalvas";
    }

    @Override
    public Class<ImagensSalvas> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    @Override
    public Property<ImagensSalvas>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<ImagensSalvas> getIdProperty() {
        return id;
    }

    @Override
    public IdGetter<ImagensSalvas> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ImagensSalvas> getCursorFactory() {
        return cursorFactory;
    }

    static final class ImagensSalvasIdGetter implements IdGetter<ImagensSalvas> {
        @Override
        public long getId(ImagensSalvas object) {
            Long id = object.getCodAtendimento();
            // A null codAtendimento is read as 0, the same value the cursor's put sends for it.
            return id != null ? id : 0;
        }
    }
}
