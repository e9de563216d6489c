/*
 * Static access to the stored AtivarPlano records through one ObjectBox box that is opened on
 * first use. Records are keyed by codAtendimento: save puts one, findById and remove look one up
 * or drop it by that key, and clear empties the whole box. Every method goes through getBox, so
 * App.getDatabase must be usable before the first call.
 */
package br.net.rallazo.data.ativacao;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlanoEntityInfo;

public class AtivarPlanoRepository
{
    private static io.objectbox.Box<AtivarPlano> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The id is the codAtendimento. Any exception is printed and null comes back.
     */
    public static AtivarPlano findById(Long codAtendimento)
    {
        try
        {
            // The try-with-resources closes the built query once findUnique returns or throws.
            try (io.objectbox.query.Query<AtivarPlano> query = getBox().query().equal(AtivarPlanoEntityInfo.idProperty, codAtendimento).build())
            {
                return query.findUnique();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    private static io.objectbox.Box<AtivarPlano> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(AtivarPlano.class);
        }
        return box;
    }

    public static void remove(Long codAtendimento)
    {
        getBox().remove(codAtendimento);
    }

    public static void save(AtivarPlano ativarPlano)
    {
        getBox().put(ativarPlano);
    }
}
