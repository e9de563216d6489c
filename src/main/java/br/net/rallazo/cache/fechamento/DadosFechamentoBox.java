/*
 * Static access to the locally stored DadosFechamento records through one ObjectBox box that every
 * method shares and that is opened lazily. Records are looked up by codAtendimento, written with
 * put and deleted one at a time or all at once.
 */
package br.net.rallazo.cache.fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.DadosFechamentoEntityInfo;

public class DadosFechamentoBox
{
    private static io.objectbox.Box<DadosFechamento> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * Matches on codAtendimento rather than the entity id. If more than one row matches,
     * findUnique throws, the error is printed and null is returned, the same as when nothing
     * matches.
     */
    public static DadosFechamento findById(Long codAtendimento)
    {
        try
        {
            try (io.objectbox.query.Query<DadosFechamento> query = getBox().query().equal(DadosFechamentoEntityInfo.codAtendimento, codAtendimento).build())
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
     * Fetched on first use and then reused, so App.getDatabase() must be ready before any call
     * here.
     */
    private static io.objectbox.Box<DadosFechamento> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(DadosFechamento.class);
        }
        return box;
    }

    public static void removeById(Long id)
    {
        getBox().remove(id);
    }

    public static void save(DadosFechamento dadosFechamento)
    {
        getBox().put(dadosFechamento);
    }
}
