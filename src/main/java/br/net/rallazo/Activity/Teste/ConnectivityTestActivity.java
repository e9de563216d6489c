/*
 * Runs a step-by-step connectivity check on screen. Tapping the start button, once location
 * permission is held, resets the status panel, marks a test as running and hands this activity to
 * ConnectionTestTask. Results come in through the public post and update methods. checkInternet
 * asks a public-IP service for the device's address and stores it in publicIp; checkProvider then
 * looks that address up and compares the returned AS text with the client codes. Each ending of
 * checkProvider, the failure branch of checkInternet and the off or failed branches for Wi-Fi and
 * router clear testRunning and show the start button again, which unlocks back and return
 * navigation.
 */
package br.net.rallazo.Activity.Teste;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.App;
import br.net.rallazo.Class.Extra.IPReal;
import br.net.rallazo.Class.Extra.Provedor;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.task.teste.ConnectionTestTask;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ConnectivityTestActivity extends AppCompatActivity {
    @BindView (R.id.drawer)                  DrawerLayout drawer;
    @BindView (R.id.toolbar)                 Toolbar toolbar;
    @BindView (R.id.inforTeste)              LinearLayout inforTeste;
    @BindView (R.id.internetImg)             ImageView internetImg;
    @BindView (R.id.logoVero)                ImageView logoVero;
    @BindView (R.id.imgRoteador)             ImageView imgRoteador;

    @BindView (R.id.progressBar)             ProgressBar progressBar;
    @BindView (R.id.txtAcaoAtual)            TextView txtAcaoAtual;

    // Informacoes do teste
    @BindView (R.id.statusWifi)              TextView statusWifi;
    @BindView (R.id.statusNomeRede)          TextView statusNomeRede;
    @BindView (R.id.statusPotencia)          TextView statusPotencia;
    @BindView (R.id.statusConexaoVero)       TextView statusConexaoVero;
    @BindView (R.id.statusConexaoInternet)   TextView statusConexaoInternet;

    @BindView (R.id.txtSugestao)             TextView txtSugestao;
    @BindView (R.id.conexaoRoteador)         View conexaoRoteador;
    @BindView (R.id.conexaoInternet)         View conexaoInternet;
    @BindView (R.id.conexaoVero)             View conexaoVero;
    @BindView (R.id.iniciarTeste)            Button iniciarTeste;

    /**
     * Returned by ButterKnife.bind in onCreate. onDestroy calls its unbind, which nulls every
     * bound view field, so code that reaches the views after that must check isDestroyed first.
     */
    private Unbinder unbinder;
    /**
     * Boxed flag, set true when a test starts and false by each finishing path. onCreate gives it
     * false before any navigation handler unboxes it. While it is true, the back key and the
     * return menu item only show a notice.
     */
    private Boolean testRunning;
    /**
     * Written only by a successful public-IP response, and set to null when the body or its ip is
     * missing. checkProvider reads it to choose between a provider lookup and the "could not
     * verify" ending.
     */
    private String publicIp;
    /**
     * Overwritten by each createApi call, so it holds the client built for the most recent lookup.
     */
    private Retrofit retrofit;

    private interface IpLookupService {
        @Headers({"Content-Type: application/json", "Cache-Control: no-cache", "Connection: close"})
        @retrofit2.http.GET("json/{ip}")
        Call<Provedor> fetchProvider(@Path("ip") String ip);
        @Headers({"Content-Type: application/json", "Cache-Control: no-cache", "Connection: close"})
        @retrofit2.http.GET("?format=json")
        Call<IPReal> fetchPublicIp();
    }

    /**
     * These post methods may be called from any thread; each one moves its update onto the UI
     * thread before views are touched, and drops it once the activity is destroyed (its views are
     * unbound then), as every callback that lands here does.
     */
    public void postSignalStrength(final int strength) {
        runOnUiThread(() -> { if (!isDestroyed()) updateSignalStrength(strength); });
    }

    public void postInternetStatus(final int status) {
        runOnUiThread(() -> { if (!isDestroyed()) updateInternetStatus(status); });
    }

    public void postNetworkName(final String networkName) {
        runOnUiThread(() -> { if (!isDestroyed()) updateNetworkName(networkName); });
    }

    public void postProgress(final String message, final int control) {
        runOnUiThread(() -> { if (!isDestroyed()) showProgress(control, message); });
    }

    public void postWifiStatus(final int status) {
        runOnUiThread(() -> { if (!isDestroyed()) updateWifiStatus(status); });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity_test);
        // Keeps the display on while this screen is showing, so the device does not sleep during a
        // test whose requests can each wait up to a minute.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        testRunning = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so isDestroyed already returns true here. Pending network
        // callbacks and posted updates check it and return before touching the now-null views.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true. Only the return item acts, and it
        // finishes the screen unless a test is running.
        if (item.getItemId() == R.id.menu_return) {
            if (!testRunning) {
                finish();
            } else {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve esperar o teste finalizar.");
            }
        }
        return true;
    }

    /**
     * Called through the generated binding's debouncing listener, and called again by
     * onRequestPermissionsResult after a grant.
     */
    @OnClick (R.id.iniciarTeste)
    public void iniciaTesteEvent() {
        // Request code 10 used below must match the check in onRequestPermissionsResult.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (hasLocationPermission()) {
            statusConexaoVero.setText("");
            statusWifi.setText("");
            statusPotencia.setText("");
            statusNomeRede.setText("");
            statusConexaoInternet.setText("");
            txtSugestao.setText(R.string.aguardando_teste_ser_finalizado);
            txtAcaoAtual.setText(R.string.testando_conex_o_com_o_roteador);
            progressBar.setVisibility(View.VISIBLE);
            inforTeste.setVisibility(View.VISIBLE);
            iniciarTeste.setVisibility(View.GONE);
            // Resets the three connector lines to neutral dotted lines, and below resets the three
            // icons to the gray tint, so results from an earlier run do not show.
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_vertical));
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_vertical));
            conexaoVero.setBackground(getDrawable(R.drawable.dotted_vertical));

            imgRoteador.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));
            internetImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));
            logoVero.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.cinzaTransparente)));

            // Set before the task starts so navigation is blocked from the first step.
            // ConnectionTestTask receives this activity as its only argument.
            testRunning = true;
            new ConnectionTestTask(this).execute();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 10);
        }
    }

    /**
     * Shows the step text, then queries the public-IP endpoint asynchronously. On any HTTP
     * response it records the result and continues with checkProvider. A transport failure ends
     * the test here with the internet marked down.
     */
    public void checkInternet() {
        postProgress("Testando conexão com a Internet", 1);
        // The lookup services' addresses can be set from outside (start command, tests) with -Dapp.ip.url / -Dapp.provider.url.
        final IpLookupService api      = createApi(  System.getProperty("app.ip.url", "https://api.ipify.org/"));
        final Call<IPReal> call = api.fetchPublicIp();
        call.enqueue(new retrofit2.Callback<IPReal>() {
            @Override
            public void onResponse(@NonNull Call<IPReal> call, @NonNull Response<IPReal> response) {
                // Retrofit delivers enqueue callbacks on the Android main thread, so the views
                // below are touched directly, but only while the activity is alive.
                if (isDestroyed()) return;
                // Defaults to 2, and only becomes 1 when response.isSuccessful() is true.
                int status = 2;
                // A non-2xx reply leaves status at 2 and does not write publicIp, so checkProvider
                // then acts on whatever address is already stored, or on null if none was ever
                // set.
                if (response.isSuccessful()) {
                    status = 1;
                    if (response.body() != null && response.body().getIp() != null) {
                        publicIp = response.body().getIp();
                    } else {
                        publicIp = null;
                    }
                }
                postInternetStatus(status);
                updateInternetConnection(status);
                // The chain continues even when status is 2, because checkProvider ends the test
                // itself.
                checkProvider();
            }

            @Override
            public void onFailure(@NonNull Call<IPReal> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                updateInternetConnection(2);
                postInternetStatus(2);
                postProgress("Finalizado", 0);
                testRunning = false;
                iniciarTeste.setVisibility(View.VISIBLE);
                txtSugestao.setText("Não foi possivel conectar na Internet.");
            }
        });
    }

    /**
     * With a stored address it fetches the provider record and sets the provider line. Without one
     * it ends at once with "Não foi possivel verificar.". In each branch, unless the activity was
     * destroyed first, progress is hidden with control 0, testRunning is cleared and the start
     * button is shown again.
     */
    public void checkProvider() {
        if (publicIp != null) {
            postProgress("Verificando se conexão é do Provedor", 1);
            final IpLookupService     api  = createApi(    System.getProperty("app.provider.url", "http://ip-api.com/"));
            final Call<Provedor> call = api.fetchProvider(publicIp);
            call.enqueue(new retrofit2.Callback<Provedor>() {
                @Override
                public void onResponse(@NonNull Call<Provedor> call, @NonNull Response<Provedor> response) {
                    if (isDestroyed()) return;
                    // A non-successful reply leaves the provider line blank and falls through to
                    // the shared finish below.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Provedor provedor = response.body();
                            boolean status = false;
                            // App.getClientCode holds codes separated by '#', and a match is any
                            // piece found as a substring of the AS text. For codes "AS100#AS200"
                            // and AS text "AS200 Example Net", the second piece matches and the
                            // provider-network text is shown.
                            for (String s : App.getClientCode().split("#")) {
                                if (provedor.getAs().contains(s)) {
                                    status = true;
                                    break;
                                }
                            }
                            if (status) {
                                statusConexaoVero.setText(R.string.conectado_a_rede_provedor);
                            } else {
                                statusConexaoVero.setText(R.string.status_rede_nao_provedor);
                            }
                        } else {
                            // An empty body clears publicIp and leaves the provider line blank.
                            publicIp = null;
                        }
                    }
                    postProgress("Finalizado", 0);
                    testRunning = false;
                    iniciarTeste.setVisibility(View.VISIBLE);
                    txtSugestao.setText("Teste finalizado.");
                }

                @Override
                public void onFailure(@NonNull Call<Provedor> call, @NonNull Throwable t) {
                    if (isDestroyed()) return;
                    postProgress("Finalizado", 0);
                    txtSugestao.setText("Teste finalizado.");
                    testRunning = false;
                    iniciarTeste.setVisibility(View.VISIBLE);
                }
            });
        } else {
            testRunning = false;
            iniciarTeste.setVisibility(View.VISIBLE);
            postProgress("Não foi possivel verificar.", 0);
            txtSugestao.setText("Teste finalizado.");
        }
    }

    @Override
    public void onBackPressed() {
        // Blocks leaving while testRunning is true, the same rule the return menu item keeps.
        if (!testRunning) {
            super.onBackPressed();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Você deve esperar o teste finalizar.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides, and that is ACCESS_FINE_LOCATION as listed in
        // iniciaTesteEvent. A grant re-enters that handler, whose own check reads
        // ACCESS_COARSE_LOCATION.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                iniciaTesteEvent();
            } else {
                Toast.makeText(this, getString(R.string.texto_permissao_localizacao), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean hasLocationPermission() {
        // Before API 23, location permissions are granted at install, so no runtime check is made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    /**
     * Ends a test early: hides the results panel and re-enables starting and navigation.
     */
    private void resetTestViews() {
        iniciarTeste.setVisibility(View.VISIBLE);
        inforTeste.setVisibility(View.GONE);
        testRunning = false;
    }

    /**
     * Builds a new client on each call, using lenient Gson, a 50 s connect timeout and one-minute
     * write and read timeouts. The base URL, including a -D override, must end with '/', or
     * Retrofit's builder throws.
     */
    private IpLookupService createApi(String url) {
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(new OkHttpClient.Builder()
                        .connectTimeout(50, TimeUnit.SECONDS)
                        .writeTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES).build())
                .build();
        return retrofit.create(IpLookupService.class);
    }

    /**
     * A control of 0 hides the progress bar. Any other value, such as the 1 passed while a step
     * runs, shows it.
     */
    private void showProgress(int control, String message) {
        progressBar.setVisibility(control == 0 ? View.GONE : View.VISIBLE);
        txtAcaoAtual.setText(message);
    }

    /**
     * A status of 1 means reachable. Every other value, such as the 2 used for failures, takes the
     * red disconnected branch.
     */
    private void updateInternetStatus(int status) {
        if (status == 1) {
            statusConexaoInternet.setTextColor(Color.parseColor("#00695C"));
            statusConexaoInternet.setText(getString(R.string.status_conectado));
        } else {
            statusConexaoInternet.setTextColor(Color.parseColor("#F44336"));
            statusConexaoInternet.setText(getString(R.string.status_desconectado));
        }
    }

    /**
     * A name containing "unknown" is replaced by the unknown-name text in red. Other names keep
     * the view's current color, which may still be red from an earlier run.
     */
    private void updateNetworkName(String name) {
        if (name.contains("unknown")) {
            statusNomeRede.setTextColor(Color.parseColor("#F44336"));
            statusNomeRede.setText(getString(R.string.nome_rede_desconhecido));
        } else {
            statusNomeRede.setText(name);
        }
    }

    /**
     * Buckets the level: below 2 is weak in red, 2 or 3 is medium, and 4 or more is strong, both
     * in green. For example, 1 gives weak and 3 gives medium.
     */
    private void updateSignalStrength(int strength) {
        if (strength < 2) {
            statusPotencia.setTextColor(Color.parseColor("#F44336"));
            statusPotencia.setText(getString(R.string.sinal_fraco));
        } else if (strength <= 3) {
            statusPotencia.setTextColor(Color.parseColor("#00695C"));
            statusPotencia.setText(getString(R.string.sinal_medio));
        } else {
            statusPotencia.setTextColor(Color.parseColor("#00695C"));
            statusPotencia.setText(getString(R.string.sinal_forte));
        }
    }

    /**
     * Any status other than 1 marks Wi-Fi off and ends the test through resetTestViews, which also
     * hides the results panel.
     */
    private void updateWifiStatus(int status) {
        if (status == 1) {
            statusWifi.setTextColor(Color.parseColor("#00695C"));
            statusWifi.setText(getString(R.string.status_ligado));
        } else {
            statusWifi.setTextColor(Color.parseColor("#F44336"));
            statusWifi.setText(getString(R.string.status_desligado));
            resetTestViews();
        }
    }

    /**
     * Writes the view directly, so callers must already be on the UI thread.
     */
    public void setSuggestion(String suggestion) {
        txtSugestao.setText(suggestion);
    }

    /**
     * Unlike the post methods, this neither switches threads nor checks isDestroyed. Its callers
     * in checkInternet already run on the main thread after that check. Status 1 turns the line
     * green and sets tint color 0; any other value turns it red.
     */
    public void updateInternetConnection(int status) {
        if (status == 1) {
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_green_vertical));
            internetImg.setImageTintList(ColorStateList.valueOf(0));
        } else {
            conexaoInternet.setBackground(getDrawable(R.drawable.dotted_red_vertical));
            internetImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.redTransparente)));
        }
    }

    /**
     * Checks isDestroyed itself but does not switch threads. Status 1 turns the router line green.
     * Any other value turns it red, shows the router-trouble suggestion and ends the test through
     * resetTestViews.
     */
    public void updateRouterConnection(int i) {
        if (isDestroyed()) return;
        if (i == 1) {
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_green_vertical));
            imgRoteador.setImageTintList(ColorStateList.valueOf(0));
        } else {
            conexaoRoteador.setBackground(getDrawable(R.drawable.dotted_red_vertical));
            txtSugestao.setText(getString(R.string.texto_sugestao_problemas_roteador));
            imgRoteador.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.redTransparente)));
            resetTestViews();
        }
    }
}
