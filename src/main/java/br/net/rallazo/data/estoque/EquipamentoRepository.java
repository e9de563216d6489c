/*
 * Static queries over the stored Equipamento records, all through one ObjectBox box that is opened
 * on first use. The technician lookups filter on codTecnico, optionally on idFilial, and keep only
 * records with devolvido false. findByIds matches on codProduto rather than on the object id.
 * findFirstMatch picks a single record for a technician and product, and saveAll and clear write
 * or empty the box.
 */
package br.net.rallazo.data.estoque;

import br.net.rallazo.App;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.EquipamentoEntityInfo;

import java.util.List;

public class EquipamentoRepository
{
    private static io.objectbox.Box<Equipamento> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The technician's equipment that was not returned (devolvido).
     */
    public static List<Equipamento> findActiveByOwner(Long codTecnico)
    {
        return getBox()
                .query()
                .equal(EquipamentoEntityInfo.codTecnicoProperty, codTecnico)
                .equal(EquipamentoEntityInfo.devolvidoProperty, false)
                .build()
                .find();
    }

    /**
     * As findActiveByOwner, limited to one SAP branch (idFilial).
     */
    public static List<Equipamento> findActiveByOwnerAndNumber(Long codTecnico, Long idFilial)
    {
        return getBox()
                .query()
                .equal(EquipamentoEntityInfo.codTecnicoProperty, codTecnico)
                .equal(EquipamentoEntityInfo.idFilialProperty, idFilial)
                .equal(EquipamentoEntityInfo.devolvidoProperty, false)
                .build()
                .find();
    }

    /**
     * The stored equipment whose codProduto is in ids; unknown codes are skipped.
     */
    public static List<Equipamento> findByIds(long[] ids)
    {
        return getBox().query().in(EquipamentoEntityInfo.codProdutoProperty, ids).build().find();
    }

    /**
     * Any exception is printed and null comes back.
     */
    public static Equipamento findFirstMatch(Long codTecnico, Long codProduto)
    {
        try
        {
            // findFirst gives the first matching record or null when none matches, so only one
            // record comes back even when several share the technician and product.
            return getBox()
                    .query()
                    .equal(EquipamentoEntityInfo.codTecnicoProperty, codTecnico)
                    .equal(EquipamentoEntityInfo.codProdutoProperty, codProduto)
                    .build()
                    .findFirst();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    private static io.objectbox.Box<Equipamento> getBox()
    {
        if (box == null) {
            // Opened once and then shared by every method; clear removes the stored objects but
            // keeps this box.
            box = App.getDatabase().boxFor(Equipamento.class);
        }
        return box;
    }

    public static void saveAll(List<Equipamento> equipamentos)
    {
        // ObjectBox put inserts records whose id is 0 and overwrites those whose id already
        // exists.
        getBox().put(equipamentos);
    }
}
