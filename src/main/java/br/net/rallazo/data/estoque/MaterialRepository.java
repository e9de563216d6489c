/*
 * Static queries over the stored Material records through one ObjectBox box that is opened on
 * first use. Materials can be looked up by a set of codMaterial codes, by technician, or by
 * technician and SAP branch. No returned flag is filtered here, so each stored material of the
 * technician comes back. saveAll writes a list and clear empties the box.
 */
package br.net.rallazo.data.estoque;

import br.net.rallazo.App;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Estoque.Material.MaterialEntityInfo;

import java.util.List;

public class MaterialRepository
{
    private static io.objectbox.Box<Material> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The stored materials whose codMaterial is in ids; unknown codes are skipped.
     */
    public static List<Material> findByIds(long[] ids)
    {
        return getBox().query().in(MaterialEntityInfo.codMaterialProperty, ids).build().find();
    }

    public static List<Material> findByOwner(Long codTecnico)
    {
        // Unlike findByOwnerAndType, this covers every idFilial of the technician.
        return getBox().query().equal(MaterialEntityInfo.codTecnicoProperty, codTecnico).build().find();
    }

    /**
     * The technician's materials of one SAP branch (idFilial).
     */
    public static List<Material> findByOwnerAndType(Long codTecnico, Long idFilial)
    {
        return getBox()
                .query()
                .equal(MaterialEntityInfo.codTecnicoProperty, codTecnico)
                .equal(MaterialEntityInfo.idFilialProperty, idFilial)
                .build()
                .find();
    }

    private static io.objectbox.Box<Material> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(Material.class);
        }
        return box;
    }

    public static void saveAll(List<Material> materiais)
    {
        getBox().put(materiais);
    }
}
