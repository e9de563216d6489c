/*
 * Static store for ImagensSalvas records in ObjectBox, found by their own id. Every method goes
 * through one lazily opened box.
 */
package br.net.rallazo.cache.fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvasEntityInfo;

public class ImagensSalvasBox
{
    private static io.objectbox.Box<ImagensSalvas> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * Looks the record up with a query on the id property. A null id fails while unboxing inside
     * the try, so the exception is printed and null is returned.
     */
    public static ImagensSalvas findById(Long id)
    {
        try
        {
            try (io.objectbox.query.Query<ImagensSalvas> query = getBox().query().equal(ImagensSalvasEntityInfo.id, id).build())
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
     * Opened through App.getDatabase() on the first call and kept in the static field after that.
     */
    private static io.objectbox.Box<ImagensSalvas> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(ImagensSalvas.class);
        }
        return box;
    }

    public static void removeById(Long id)
    {
        getBox().remove(id);
    }

    /**
     * ObjectBox put inserts a record whose id is 0 and updates one whose id is already set.
     */
    public static void save(ImagensSalvas imagensSalvas)
    {
        getBox().put(imagensSalvas);
    }
}
