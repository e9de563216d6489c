/*
 * Gives activities the logged-in technician's record, loaded from LoginBox on the first getLogin
 * call and then reused for the activity's lifetime.
 */
package br.net.rallazo.Activity;

import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.cache.tecnico.LoginBox;

public class SessionActivity extends AppCompatActivity {

    private Login login;


    /**
     * Recupera o objeto do técnico logado atualmente.
     *
     * @return Login
     */
    public Login getLogin() {
        if(login == null){
            login = LoginBox.findFirstOrNew();
        }
        return login;
    }
}
