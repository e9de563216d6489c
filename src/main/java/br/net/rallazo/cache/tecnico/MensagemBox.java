/*
 * Static store for Mensagem records in ObjectBox, read back by status. None of these methods
 * catches exceptions, so query failures reach the caller. The box is opened lazily on first use
 * and then reused.
 */
package br.net.rallazo.cache.tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Intranet.MensagemEntityInfo;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import java.util.List;

public class MensagemBox {
    private static io.objectbox.Box<Mensagem> box;

    public static void clear() {
        getBox().removeAll();
    }

    /**
     * Takes every message whose status holds any value. Returns null instead of an empty list when
     * there are none.
     */
    public static List<Mensagem> listPendentes() {
        List<Mensagem> temp =  getBox()
                .query()
                .notNull(MensagemEntityInfo.statusProperty)
                .build()
                .find();

        return (temp.size() <= 0 ? null : temp);
    }

    private static io.objectbox.Box<Mensagem> getBox() {
        if (box == null) {
            box = App.getDatabase().boxFor(Mensagem.class);
        }
        return box;
    }

    /**
     * Counts messages whose status equals the ENVIADO or the PENDENTE description, ignoring case,
     * so a status that differs from either only in letter case still counts.
     */
    public static Long countPending() {
        return  getBox()
                .query()
                .equal(MensagemEntityInfo.statusProperty, eStatusLogAvisoApp.ENVIADO.getDescricao(), io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .or()
                .equal(MensagemEntityInfo.statusProperty, eStatusLogAvisoApp.PENDENTE.getDescricao(), io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .count();
    }

    public static void save(Mensagem entity) {
        getBox().put(entity);
    }

    public static void saveAll(List<Mensagem> entitys) { getBox().put(entitys); }
}
