/*
 * Writes an ImagensSalvas into ObjectBox through a cursor that the entity info's Factory creates
 * per transaction. put reads the signature path and the photo list, turns the list into text with
 * CaminhoImagensAtendimentoConverter, and hands both to the store in one native call keyed by
 * codAtendimento. The id the store returns is written back into the entity. Property ids and the
 * id getter come from ImagensSalvasEntityInfo.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for entity ImagensSalvas: both texts go in one call keyed by codAtendimento.
 */
public final class ImagensSalvasCursor extends Cursor<ImagensSalvas> {

    private static final ImagensSalvasEntityInfo.ImagensSalvasIdGetter idGetter = ImagensSalvasEntityInfo.idGetter;

    private static final int caminhoAssinaturaProp = ImagensSalvasEntityInfo.caminhoAssinatura.id;
    private static final int caminhoImagensAtendimentoProp = ImagensSalvasEntityInfo.caminhoImagensAtendimento.id;

    /**
     * One converter per cursor, used only in put to turn the photo list into its stored text.
     */
    private final CaminhoImagensAtendimentoConverter caminhoImagensAtendimentoConverter = new CaminhoImagensAtendimentoConverter();

    public ImagensSalvasCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ImagensSalvasEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(ImagensSalvas entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ImagensSalvas entity) {
        // A null value gets id 0 and is left out; the list is converted only when present.
        String caminhoAssinatura = entity.getCaminhoAssinatura();
        int __id2 = caminhoAssinatura != null ? caminhoAssinaturaProp : 0;
        List<ImagemSalva> imagens = entity.getImagens();
        int __id3 = imagens != null ? caminhoImagensAtendimentoProp : 0;
        Long codAtendimento = entity.getCodAtendimento();
        // A null codAtendimento goes in as 0. Every property fits in this one call, so it is
        // flagged both first and complete, and the unused slots are passed with id 0.
        long __assignedId = collect313311(this.cursor, codAtendimento != null ? codAtendimento : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, caminhoAssinatura,
                __id3, __id3 != 0 ? caminhoImagensAtendimentoConverter.convertToDatabaseValue(imagens) : null,
                0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // setCodAtendimento is package-private, and this cursor can call it because it is in the
        // same package.
        entity.setCodAtendimento(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ImagensSalvas> {
        @Override
        public Cursor<ImagensSalvas> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ImagensSalvasCursor(tx, cursor, boxStore);
        }
    }
}
