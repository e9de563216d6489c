/*
 * Helpers for the order tests. entrar logs in through the login API, stores the login with its
 * orders, patrimony and materials, and grants the runtime permissions the detail screen asks for.
 * abrir builds a screen through its lifecycle and waits for background work, and detalhe uses it
 * for one order. The remaining helpers click views and read views, texts, the Snackbar or the
 * dialog on the screen that abrir returned.
 */
package br.net.rallazo.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.service.atendimento.AtendimentoService;

/** What the order tests share: a login stored as LoginHelper stores it, screens opened as the app opens them. */
final class Os {
    /**
     * Only static helpers are used, so there are no instances.
     */
    private Os() {
    }

    /** Logs in against the server and stores the login and its orders and stock, as LoginHelper does. */
    static Login entrar(String usuario, String senha) throws Exception {
        // execute() runs the login call on this thread and waits for the reply, so everything
        // below works on a finished response.
        LoginRetorno r = LoginService.login(new Login(usuario, senha)).execute().body();
        // IntegraSap arrives as a string, and only "1" turns SAP integration on; "1".equals also
        // gives false for null instead of throwing.
        Login login = new Login(r.getCodTecnico(), r.getNomeTecnico(), usuario, senha, DateUtils.currentMillis(),
                "1".equals(r.getIntegraSap()), r.getDepositoSAP(), r.getHorarioReverter(), r.isExecutaOrdemAgendamento(), r.isRealizaExecucaoOrdem());
        login.setFiliaisSAP(r.getFiliaisSAP());
        // The login is saved before the orders, patrimony and materials are assigned, since each
        // of those calls takes this login.
        LoginBox.save(login);
        // The range from 0 to Long.MAX_VALUE is the widest span a long allows.
        AtendimentoService.assignAtendimentos(login, 0L, Long.MAX_VALUE, r.getAtendimentos());
        AtendimentoService.assignPatrimonio(login, r.getPatrimonioTecnico());
        AtendimentoService.assignMateriaisTecnico(login, r.getMateriaisTecnico());
        // DetailOS asks for these through EasyPermissions; the user granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return login;
    }

    static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // setup() takes the activity through create, start and resume, and the settle gives work
        // started there time to finish before the test reads the screen.
        T a = Robolectric.buildActivity(tela, intent).setup().get();
        Jobs.settle(1500);
        return a;
    }

    static DetailOSActivity detalhe(long codAtendimento) {
        return abrir(DetailOSActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailOSActivity.class)
                .putExtra("codAtendimento", codAtendimento));
    }

    static void clicar(Activity a, int id) {
        // The id must exist in the current layout, or findViewById returns null and the click
        // throws a NullPointerException.
        a.findViewById(id).performClick();
        Jobs.settle(100);
    }

    static String texto(Activity a, int id) {
        // The view must be a TextView or a subclass of it; any other view throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean visivel(Activity a, int id) {
        // INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** All texts under the view, one a line. */
    static String textos(View v) {
        // A TextView, including subclasses such as Button or EditText, is a leaf here. Other views
        // are walked depth-first in child order, so a label "A" followed by a group holding "B"
        // gives "A\nB\n". A view with no text at all gives "".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(textos(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The Snackbar text shown on the screen, or null. */
    static String aviso(Activity a) {
        // The search starts at the decor view, which covers the whole window and not only the
        // activity's content view.
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** The message of the dialog showing now, or null. */
    static String dialogo() {
        // The latest dialog may already be dismissed, so a dialog that is not showing counts as
        // none.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // android.R.id.message is the message view of the platform alert layout, so a dialog
        // without that view gives null.
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }
}
