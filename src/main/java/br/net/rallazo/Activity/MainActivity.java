/*
 * Home screen after login: each tile click shows a non-cancellable loading dialog and starts
 * another screen, and the dialog is dismissed again when this activity starts or resumes. On start
 * it also starts or stops the location service depending on Functions.horarioServico, shows the
 * technician's name in the bar and refreshes the pending-message badge. It extends the drawer base
 * activity, so views are bound before setupNavigation runs in onCreate.
 */
package br.net.rallazo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Service.LocationService;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.cache.tecnico.MensagemBox;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainActivity extends AdapterMenuActivity {
    @BindView(R.id.layoutInforNoti)
    LinearLayout layoutInforNoti;

    @BindView(R.id.numNoti)
    TextView numNoti;

    @BindView(R.id.nameBar)
    TextView nameBar;

    /**
     * Created once in onCreate and reused by every tile click.
     */
    private Dialog loadingDialog;

    //region Atualizar
    /**
     * <p>Atualizar notificações</p>
     *     Caixa de notificações
     */
    private void updateNotifications() {
        try {
            // Any exception from counting or from updating the views is printed and the badge
            // keeps its previous state.
            Long totalNotifications = MensagemBox.countPending();
            // A count of zero hides the badge layout. A positive count sets the number and shows
            // it again (messages may have arrived while another screen was open).
            if (totalNotifications > 0) {
                numNoti.setText(String.format("%s", totalNotifications.toString()));
                this.layoutInforNoti.setVisibility(View.VISIBLE);
            } else {
                this.layoutInforNoti.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Loading</p>
     *     Configuração inicial da tela de carregamento.
     */
    private void setupLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.alert_dialog_carregando);
        // Not cancellable, so back does not close it while the next screen opens; onStart and
        // onResume dismiss it when this screen comes back.
        loadingDialog.setCancelable(false);
        // A transparent window background leaves only the layout's own content visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loadingDialog.dismiss();
    }
    //endregion

    //region Eventos
    /**
     * <p>Caixas mais próximas</p>
     *     Evento de clique
     */
    @OnClick(R.id.IniciarCaixasProximas)
    public void IniciarCaixasProximas() {

        // The dialog stays up until the started activity covers this one, and is dismissed when
        // this activity starts or resumes again.
        loadingDialog.show();
        Intent i = new Intent(this, NextBoxesActivity.class);
        startActivity(i);
    }

    /**
     * <p>Mensagens</p>
     *     Evento de clique
     */
    @OnClick(R.id.IniciarMensagens)
    public void IniciarMensagens() {

        loadingDialog.show();
        Intent i = new Intent(this, MessageActivity.class);
        startActivity(i);
    }

    /**
     * <p>Teste de conectividade</p>
     *     Evento de clique
     */
    @OnClick(R.id.IniciarTesteConectividade)
    public void IniciarTesteConectividade() {
        loadingDialog.show();
        Intent i = new Intent(this, ConnectivityTestActivity.class);
        startActivity(i);
    }

    /**
     * <p>Teste de velocidade</p>
     *     Evento de clique
     */
    @OnClick(R.id.IniciarTesteVelocidade)
    public void IniciarTesteVelocidade() {
        loadingDialog.show();
        Intent i = new Intent(this, SpeedTestActivity.class);
        startActivity(i);
    }

    /**
     * <p>Minha agenda</p>
     *     Evento de clique
     */
    @OnClick(R.id.MinhaAgendaEvent)
    public void MinhaAgendaEvent() {
        loadingDialog.show();
        Intent intent = new Intent(this, CalendarioActivity.class);
        startActivity(intent);
    }

    /**
     * <p>Minhas O.S</p>
     *     Evento de clique
     */
    @OnClick(R.id.MyOsEvent)
    public void MyOsEvent() {
        loadingDialog.show();
        Intent intent = new Intent(this, ListOSActivity.class);
        startActivity(intent);
    }

    /**
     * <p>Meu estoque</p>
     *     Evento de clique
     */
    @OnClick(R.id.StockEvent)
    public void StockEvent() {
        loadingDialog.show();
        Intent istock = new Intent(this, StockActivity.class);
        startActivity(istock);
    }
    //endregion

    /**
     * <p>Navegação</p>
     *     Fecha o menu lateral ou a aplicação
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it call
        // Functions.ClosseApp.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            System.gc();
            Functions.ClosseApp(MainActivity.this);
        }
    }

    /**
     * <p>Ciclo de vida</p>
     *     Criação da Main activity
     * @param savedInstanceState Ciclo de vida atual
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setupNavigation, which reads the bound drawer, and before any
        // use of numNoti, layoutInforNoti or nameBar.
        ButterKnife.bind(this);

        this.getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.BarNavi_background));

        float dpWidth = getResources().getDisplayMetrics().density;

        setupNavigation();

        // Created after navigation setup and before onStart, so the tile clicks and the lifecycle
        // dismissals find the dialog ready.
        setupLoadingDialog();

    }

    /**
     * <p>Ciclo de vida</p>
     *     Destruir a activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case it is still showing when the activity ends.
        loadingDialog.dismiss();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from a started screen resumes this one, which closes the dialog shown by the
        // tile click.
        if(loadingDialog != null)
                loadingDialog.dismiss();

        updateNotifications();

    }

    /**
     * <p>Ciclo de vida</p>
     *     Inicializa a activity
     */
    @Override
    protected void onStart() {
        super.onStart();

        if(loadingDialog != null)
            loadingDialog.dismiss();

        // The service is started only when it is not already running inside the period that
        // horarioServico allows, and stopped only when it is running outside it, so repeated
        // onStart calls never start it twice.
        if(Functions.horarioServico()){
            if (!Functions.isServiceRunning(LocationService.class.getName(), this)) {
                Intent serviceIntent = new Intent(this, LocationService.class);
                startService(serviceIntent);
            }
        }
        else {
            if (Functions.isServiceRunning(LocationService.class.getName(), this)) {
                Intent serviceIntent = new Intent(this, LocationService.class);
                stopService(serviceIntent);
            }
        }

        // Without a login, the bar shows the fallback adapter string instead of a name.
        if (getLogin() != null) {
            nameBar.setText(getLogin().getNomeTecnico());
        } else {
            nameBar.setText(getString(R.string.adapter));
        }

        // Also called from onResume, so the badge is refreshed both when the screen becomes
        // visible and when it returns to the foreground.
        updateNotifications();

    }
}
