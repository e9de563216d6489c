/*
 * Static store for the locally kept Login record. Reads either take the first stored row or match
 * a user and password pair exactly; writes go through put on a lazily opened box.
 */
package br.net.rallazo.cache.tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Class.Tecnico.LoginEntityInfo;

public class LoginBox
{
    private static io.objectbox.Box<Login> box;

    public static void clear()
    {
        getBox().removeAll();
    }

    /**
     * The new Login is returned only when the query throws. With an empty box findFirst gives
     * null, so callers can still receive null.
     */
    public static Login findFirstOrNew()
    {
        try
        {
            return getBox().query().build().findFirst();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return new Login();
    }

    /**
     * Both fields must match exactly, because each comparison is CASE_SENSITIVE. A failed query is
     * printed and treated as no match, returning null.
     */
    public static Login findByCredentials(String uuid, String password)
    {
        try
        {
            return getBox()
                    .query()
                    .equal(LoginEntityInfo.usuarioProperty, uuid, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(LoginEntityInfo.senhaProperty, password, io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .findFirst();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike findFirstOrNew, a failing query also gives null here, so null covers both an empty
     * box and an error.
     */
    public static Login findFirst()
    {
        try
        {
            return getBox()
                    .query()
                    .build()
                    .findFirst();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The box is opened from App.getDatabase() once and reused afterwards.
     */
    private static io.objectbox.Box<Login> getBox()
    {
        if (box == null) {
            box = App.getDatabase().boxFor(Login.class);
        }
        return box;
    }

    public static void save(Login login)
    {
        getBox().put(login);
    }
}
