package br.net.rallazo.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.cache.tecnico.LoginBox;

/** What the stock and tools tests share: a stored login, the device's position, screens and their texts. */
final class Tela {
    private Tela() {
    }

    /** The technician's login stored as LoginHelper stores it (without the stock, which the screens sync). */
    static Login entrar(String usuario, String senha) throws Exception {
        LoginRetorno r = LoginService.login(new Login(usuario, senha)).execute().body();
        Login login = new Login(r.getCodTecnico(), r.getNomeTecnico(), usuario, senha, DateUtils.currentMillis(),
                "1".equals(r.getIntegraSap()), r.getDepositoSAP(), r.getHorarioReverter(), r.isExecutaOrdemAgendamento(), r.isRealizaExecucaoOrdem());
        login.setFiliaisSAP(r.getFiliaisSAP());
        LoginBox.save(login);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return login;
    }

    static void posicao(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        LocationServices.setCurrentLocation(l);
    }

    static <T extends Activity> T abrir(Class<T> tela) {
        T a = Robolectric.buildActivity(tela).setup().get();
        Jobs.settle(500);
        return a;
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All texts under the view, one a line. */
    static String textos(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    static String linhas(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return textos(rv);
    }

    /** The Snackbar text shown on the screen, or null. */
    static String aviso(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
