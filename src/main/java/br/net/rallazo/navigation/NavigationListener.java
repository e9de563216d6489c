/*
 * Handles taps in the navigation drawer: each menu id maps to one action that opens a screen or
 * logs out, unless that id belongs to the screen already showing. The constructor fixes the
 * context used to start activities, the drawer to close and the id of the current screen.
 * onNavigationItemSelected then branches on the tapped id, calls the matching private helper and
 * closes the drawer whatever was tapped.
 */
package br.net.rallazo.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.Activity.NextBoxesActivity;
import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.tecnico.megabit.R;

import com.google.android.material.navigation.NavigationView;

public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Id of the drawer entry for the screen that owns this listener. Tapping that same entry does
     * nothing except close the drawer.
     */
    private final int currentItemId;
    /**
     * Used both to build each Intent and to start it.
     */
    private final Context context;
    private final DrawerLayout drawerLayout;

    public NavigationListener
    (
        Context context,
        DrawerLayout drawerLayout,
        int currentItemId
    )
    {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.currentItemId = currentItemId;
    }

    /**
     * Requests a garbage collection and then hands off to Functions.LogoutApp with the same
     * context.
     */
    private void logout()
    {
        System.gc();
        Functions.LogoutApp(context);
    }

    private void openCalendario()
    {
        Intent i = new Intent(context, CalendarioActivity.class);
        context.startActivity(i);
    }

    private void openListOS()
    {
        Intent i = new Intent(context, ListOSActivity.class);
        context.startActivity(i);
    }

    private void openStock()
    {
        Intent i = new Intent(context, StockActivity.class);
        context.startActivity(i);
    }

    private void openNextBoxes()
    {
        Intent i = new Intent(context, NextBoxesActivity.class);
        context.startActivity(i);
    }

    private void openMessages()
    {
        Intent i = new Intent(context, MessageActivity.class);
        context.startActivity(i);
    }

    private void openConnectivityTest()
    {
        Intent i = new Intent(context, ConnectivityTestActivity.class);
        context.startActivity(i);
    }

    private void openSpeedTest()
    {
        Intent i = new Intent(context, SpeedTestActivity.class);
        context.startActivity(i);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();
        // Every branch follows the same rule. For example, with currentItemId set to R.id.estoque,
        // a tap on estoque opens nothing, while a tap on minhas_oss starts ListOSActivity.
        if (itemId == R.id.minhas_oss) {
            if (currentItemId != R.id.minhas_oss) openListOS();
        }
        else if (itemId == R.id.minhaagenda) {
            if (currentItemId != R.id.minhaagenda) openCalendario();
        }
        else if (itemId == R.id.estoque) {
            if (currentItemId != R.id.estoque) openStock();
        }
        else if (itemId == R.id.testeConectividade) {
            if (currentItemId != R.id.testeConectividade) openConnectivityTest();
        }
        else if (itemId == R.id.testeVelocidade) {
            if (currentItemId != R.id.testeVelocidade) openSpeedTest();
        }
        else if (itemId == R.id.caixasProximas) {
            if (currentItemId != R.id.caixasProximas) openNextBoxes();
        }
        else if (itemId == com.google.android.material.R.id.message) {
            if (currentItemId != com.google.android.material.R.id.message) openMessages();
        }
        else if (itemId == R.id.sair) {
            if (currentItemId != R.id.sair) logout();
        }

        // Reached after every tap, including ids that match no branch. Returning true marks the
        // item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
