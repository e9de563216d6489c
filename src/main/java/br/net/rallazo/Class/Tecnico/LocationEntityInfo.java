/*
 * Describes the Location entity to ObjectBox: its class, names, entity id, six properties with
 * their ordinals and property ids, the primary key, and the cursor factory and id getter the store
 * uses. LocationCursor reads the property ids from here to label the columns it writes.
 */
package br.net.rallazo.Class.Tecnico;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Location".
 */
public final class LocationEntityInfo implements EntityInfo<Location> {

    public static final Class<Location> entityClass = Location.class;

    public static final CursorFactory<Location> cursorFactory = new LocationCursor.Factory();

    static final LocationEntityInfo.LocationIdGetter idGetter = new LocationEntityInfo.LocationIdGetter();

    /**
     * This is created before the Property fields because static fields initialize in declaration
     * order and each Property takes it as owner. Moving it below them would hand them null.
     */
    public final static LocationEntityInfo instance = new LocationEntityInfo();

    /**
     * The arguments are owner, ordinal in allProperties, property id, type and name, then, for the
     * key only, a true id flag and the stored name. The property ids 1 to 6 are the column ids
     * LocationCursor sends.
     */
    public final static Property<Location> idProperty =
            new Property<>(instance, 0, 1, Long.class, "id", true, "id");

    public final static Property<Location> latitudeProperty =
            new Property<>(instance, 1, 2, String.class, "latitude");

    public final static Property<Location> longitudeProperty =
            new Property<>(instance, 2, 3, String.class, "longitude");

    public final static Property<Location> idTecnicoProperty =
            new Property<>(instance, 3, 4, Long.class, "idTecnico");

    public final static Property<Location> dataProperty =
            new Property<>(instance, 4, 5, Long.class, "data");

    public final static Property<Location> lockProperty =
            new Property<>(instance, 5, 6, Boolean.class, "lock");

    /**
     * The array order follows the ordinals 0 to 5 given to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Location>[] allProperties = new Property[]{
            idProperty,
            latitudeProperty,
            longitudeProperty,
            idTecnicoProperty,
            dataProperty,
            lockProperty
    };

    public final static Property<Location> primaryProperty = idProperty;

    @Override
    public Property<Location>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<Location> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Location";
    }

    @Override
    public String getDbName() {
        return "Location";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public Property<Location> getIdProperty() {
        return primaryProperty;
    }

    @Override
    public CursorFactory<Location> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Location> getIdGetter() {
        return idGetter;
    }

    /**
     * Maps a null id to 0, the value the store treats as an object not yet stored.
     */
    final static class LocationIdGetter implements IdGetter<Location> {
        @Override
        public long getId(Location object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
