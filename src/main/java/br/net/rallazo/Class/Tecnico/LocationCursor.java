/*
 * Writes Location objects to ObjectBox, taking the column ids from LocationEntityInfo once at
 * class load. Put packs each field with its column id into a single native collect call. A null
 * field is sent with column id 0, so its value is skipped. The Factory builds a cursor for a given
 * transaction, and the id that put writes back is what LocationIdGetter reads later.
 */
package br.net.rallazo.Class.Tecnico;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes {@link Location} objects into the store.
 */
public final class LocationCursor extends Cursor<Location> {
    private final static LocationEntityInfo.LocationIdGetter idGetter = LocationEntityInfo.idGetter;
    private final static int latitudeColumnId = LocationEntityInfo.latitudeProperty.id;
    private final static int longitudeColumnId = LocationEntityInfo.longitudeProperty.id;
    private final static int idTecnicoColumnId = LocationEntityInfo.idTecnicoProperty.id;
    private final static int dataColumnId = LocationEntityInfo.dataProperty.id;
    private final static int lockColumnId = LocationEntityInfo.lockProperty.id;

    public LocationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocationEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Location entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Location entity) {
        String latitude = entity.getLatitude();
        // Column id 0 marks a property as absent, so a null latitude writes nothing for that
        // column; the same pattern repeats for each field below.
        int __id2 = latitude != null ? latitudeColumnId : 0;
        String longitude = entity.getLongitude();
        int __id3 = longitude != null ? longitudeColumnId : 0;
        Long idTecnico = entity.getIdTecnico();
        int __id5 = idTecnico != null ? idTecnicoColumnId : 0;
        Long data = entity.getData();
        int __id6 = data != null ? dataColumnId : 0;
        Boolean lock = entity.getLock();
        int __id7 = lock != null ? lockColumnId : 0;

        Long id = entity.getId();
        // A null id becomes 0, which tells the store to assign a new id instead of writing to an
        // existing one.
        long __assignedId = id != null ? id : 0;
        // Unused slots of the call's fixed signature get 0 or null. Numeric values are passed as 0
        // when absent, and lock is encoded as 1 for true and 0 otherwise; for example, lock false
        // sends the lock column id with value 0.
        long __insertedId = collect313311(cursor, __assignedId, 3,
                __id2, latitude, __id3, longitude, 0, null, 0, null,
                __id5, __id5 != 0 ? idTecnico : 0, __id6, __id6 != 0 ? data : 0, __id7, __id7 != 0 && lock ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0);
        // Writing the returned id back means the next put of the same object updates the stored
        // record rather than adding another.
        entity.setId(__insertedId);
        return __insertedId;

    }

    static final class Factory implements CursorFactory<Location> {
        @Override
        public Cursor<Location> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LocationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

}
