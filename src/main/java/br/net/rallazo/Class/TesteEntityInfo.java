package br.net.rallazo.Class;

import io.objectbox.e_2;
import io.objectbox.j_2;
import io.objectbox.l.b_2;
import io.objectbox.l.c_2;

/**
 * Static fields initialise in declaration order, so instance must stay above the properties built
 * from it, or they would receive null.
 */
public final class TesteEntityInfo implements e_2<Teste> {

    public static final Class<Teste> entityClass= Teste.class;
    public static final b_2<Teste> cursorFactory= new TesteCursor.CursorFactory();
    static final IdGetter idGetter= new IdGetter();
    public static final TesteEntityInfo instance= new TesteEntityInfo();
    /**
     * The first ints 0 and 1 match the positions in allProperties; the second ints 1 and 2 match
     * the property ids defineTeste gives codTecnico and nomeTecnico.
     */
    public static final j_2<Teste> codTecnicoProperty= new j_2<>(instance, 0, 1, Long.class, "codTecnico", true, "codTecnico");
    public static final j_2<Teste> nomeTecnicoProperty= new j_2<>(instance, 1,2, Boolean.class, "nomeTecnico");
    public static final j_2<Teste>[] allProperties= new j_2[]{codTecnicoProperty, nomeTecnicoProperty};
    public static final j_2<Teste> idProperty= codTecnicoProperty;

    static final class IdGetter implements c_2<Teste>{
        /**
         * A null codTecnico yields 0.
         */
        public long a(Teste object) {
            Long id= object.getCodTecnico();
            return id != null ? id : 0;
        }
    }

    @Override
    public j_2<Teste>[] J(){
        return allProperties;
    }
    @Override
    public Class<Teste> P(){
        return entityClass;
    }

    @Override
    public String l(){
        return "Teste";
    }

    @Override
    public b_2<Teste> o(){
        return cursorFactory;
    }

    @Override
    public c_2<Teste> q(){
        return idGetter;
    }
}
