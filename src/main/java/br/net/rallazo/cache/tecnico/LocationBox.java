/*
 * Static store for Location records: it saves single points or lists of them and reads back a
 * technician's points that are not locked. One lazily opened ObjectBox box is shared by all
 * methods.
 */
package br.net.rallazo.cache.tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.LocationEntityInfo;

import java.util.List;

public class LocationBox
{
    private static io.objectbox.Box<Location> box;

    /**
     * Looked up once from App.getDatabase() and kept in the static field for later calls.
     */
    private static io.objectbox.Box<Location> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(Location.class);
        }
        return box;
    }

    /**
     * Both conditions must hold, so a point whose lock is true is left out. On a query failure the
     * stack trace is printed and null is returned instead of a list.
     */
    public static List<Location> listByTecnico(Long codTecnico)
    {
        try
        {
            // at most 300 results, starting from the first
            return getBox()
                    .query()
                    .equal(LocationEntityInfo.idTecnicoProperty, codTecnico)
                    .and()
                    .equal(LocationEntityInfo.lockProperty, false)
                    .build()
                    .find(0L, 300L);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Does the same as saveAll: one put call writes the whole list.
     */
    public static void putAll(List<Location> locations)
    {
        getBox().put(locations);
    }

    public static void save(Location location)
    {
        getBox().put(location);
    }

    public static void saveAll(List<Location> locations)
    {
        getBox().put(locations);
    }
}
