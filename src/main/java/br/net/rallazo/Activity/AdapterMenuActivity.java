/*
 * Base activity for screens with the side drawer: setupNavigation links a toolbar toggle to the
 * drawer, fills the drawer header with the version, the logged-in technician's name and user or a
 * fallback label, and registers the navigation listener. The drawer field is filled by ButterKnife
 * binding, so a subclass must bind its views before calling setupNavigation or drawer is still
 * null.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.App;
import br.net.rallazo.navigation.NavigationListener;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.parse.ParseInstallation;

public class AdapterMenuActivity extends SessionActivity {

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * <p>Navegação</p>
     *      Navegação do aplicativo
     */
    public void setupNavigation() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar icon to match whether the drawer is currently open or closed.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);

        TextView name = headerView.findViewById(R.id.name_user);
        TextView email = headerView.findViewById(R.id.email_user);
        TextView version = headerView.findViewById(R.id.version);

        String textEmail = "";
        version.setText(App.getVersionLabel());

        if (getLogin() != null) {

            // Stores the technician code on the current Parse installation and saves it in the
            // background; any exception is printed and the header is still filled.
            try {
                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                installation.put("idTecnico", getLogin().getCodTecnico().toString());
                installation.saveInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }

            name.setText(getLogin().getNomeTecnico());
            textEmail = getLogin().getUsuario();
        } else {
            name.setText(getString(R.string.adapter));
            textEmail = getString(R.string.adapter);
        }

        email.setText(textEmail);

        navigationView.setNavigationItemSelectedListener(new NavigationListener(this, drawer, -1));
    }

    /**
     * <p>Drawer</p>
     *     Layout de controle de navegação.
     * @return Drawer
     */
    public DrawerLayout getDrawer() {
        return drawer;

    }
}
