/*
 * Static ObjectBox access to StatusTecnicoAtendimento records, used for clearing the box, saving a
 * record and looking one up by id. The box is fetched from App.getDatabase() on first use and
 * cached in a static field, so that call must already return the store.
 */
package br.net.rallazo.data.atendimento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimentoEntityInfo;

public class StatusTecnicoAtendimentoRepository
{
    private static io.objectbox.Box<StatusTecnicoAtendimento> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The id is the codAtendimento. Any exception is printed and null comes back.
     */
    public static StatusTecnicoAtendimento findById(Long codAtendimento)
    {
        // Errors from building or running the query are printed and turned into null, so a null
        // result does not tell an absent record from a failed lookup.
        try
        {
            try (io.objectbox.query.Query<StatusTecnicoAtendimento> query = getBox().query().equal(StatusTecnicoAtendimentoEntityInfo.idProperty, codAtendimento).build())
            {
                return query.findUnique();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    private static io.objectbox.Box<StatusTecnicoAtendimento> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(StatusTecnicoAtendimento.class);
        }
        return box;
    }

    public static void save(StatusTecnicoAtendimento statusTecnicoAtendimento)
    {
        getBox().put(statusTecnicoAtendimento);
    }
}
