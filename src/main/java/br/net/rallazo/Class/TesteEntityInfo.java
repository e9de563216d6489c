/*
 * Describes the Teste entity to ObjectBox. It gives the class, the db and entity names, entity id
 * 12, and the two properties, with codTecnico as the id property. It also supplies the factory
 * that builds TesteCursor and an id getter that turns a null codTecnico into 0.
 */
package br.net.rallazo.Class;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TesteEntityInfo implements EntityInfo<Teste> {

    public static final Class<Teste> entityClass= Teste.class;
    public static final CursorFactory<Teste> cursorFactory= new TesteCursor.CursorFactory();
    static final IdGetter idGetter= new IdGetter();
    /**
     * instance must be declared before the Property fields below, because static fields initialise
     * in order and each Property is built with it; if it were moved after them, they would receive
     * null.
     */
    public static final TesteEntityInfo instance= new TesteEntityInfo();
    public static final Property<Teste> codTecnicoProperty= new Property<>(instance, 0, 1, Long.class, "codTecnico", true, "codTecnico");
    public static final Property<Teste> nomeTecnicoProperty= new Property<>(instance, 1,2, Boolean.class, "nomeTecnico");
    public static final Property<Teste>[] allProperties= new Property[]{codTecnicoProperty, nomeTecnicoProperty};
    public static final Property<Teste> idProperty= codTecnicoProperty;

    /**
     * This nested IdGetter hides the imported io.objectbox.internal.IdGetter inside this class, so
     * idGetter above is of this type, and getIdGetter names the interface in full.
     */
    static final class IdGetter implements io.objectbox.internal.IdGetter<Teste>{
        public long getId(Teste object) {
            Long id= object.getCodTecnico();
            return id != null ? id : 0;
        }
    }

    @Override
    public Property<Teste>[] getAllProperties(){
        return allProperties;
    }
    @Override
    public Class<Teste> getEntityClass(){
        return entityClass;
    }

    @Override
    public String getDbName(){
        return "Teste";
    }

    @Override
    public String getEntityName(){
        return "Teste";
    }

    @Override
    public int getEntityId(){
        return 12;
    }

    @Override
    public Property<Teste> getIdProperty(){
        return idProperty;
    }

    @Override
    public CursorFactory<Teste> getCursorFactory(){
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<Teste> getIdGetter(){
        return idGetter;
    }
}
