/*
 * Static store for Etapas records in ObjectBox, looked up by codAtendimento, with one lazily
 * opened box reused by every method.
 */
package br.net.rallazo.cache.fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.EtapasEntityInfo;

public class EtapasBox
{
    private static io.objectbox.Box<Etapas> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The query is closed by try-with-resources. A duplicate codAtendimento makes findUnique
     * throw, which is printed and turned into a null result.
     */
    public static Etapas findById(Long codAtendimento)
    {
        try
        {
            try (io.objectbox.query.Query<Etapas> query = getBox().query().equal(EtapasEntityInfo.codAtendimento, codAtendimento).build())
            {
                return query.findUnique();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Resolved from App.getDatabase() on first use and kept in the static field after that.
     */
    private static io.objectbox.Box<Etapas> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(Etapas.class);
        }
        return box;
    }

    /**
     * The id is unboxed to a long, so a null id throws NullPointerException here.
     */
    public static void removeById(Long id)
    {
        getBox().remove(id);
    }

    public static void save(Etapas etapas)
    {
        getBox().put(etapas);
    }
}
