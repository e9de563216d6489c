package br.net.rallazo.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.net.rallazo.App;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.atendimento.LoginHelper;
import br.net.rallazo.tecnico.megabit.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * Login screen. The saved user name is loaded in onCreate, and an automatic login attempt starts
 * on every onStart.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.sava_passwd)
    public CheckBox saveLogin;

    @BindView(R.id.backgroud_color)
    ConstraintLayout backgroundColor;

    @BindView(R.id.userText)
    EditText userText;

    @BindView(R.id.passwordText)
    EditText passwdText;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.error_view)
    CardView error_view;

    @BindView(R.id.error_text)
    TextView error_text;

    @BindView(R.id.assinatura)
    TextView assinaturaVersao;

    @BindView(R.id.loading)
    ProgressBar progressBar;

    private Unbinder unbinder;

    /**
     * <p>Clique</p>
     *     Evento de clique
     */
    @OnClick(R.id.loginBtn)
    public void LoginEvent() {
        this.attemptLogin();
    }

    //region Get/Set
    /**
     * <p>Campo de senha</p>
     * @return Campo de senha
     */
    public EditText getPasswdText() {
        return passwdText;
    }

    /**
     * <p>Loading</p>
     * @return Campo de Loading
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * <p>Campo de usuário</p>
     * @return Campo de usuário
     */
    public EditText getUserText() {
        return userText;
    }
    //endregion

    //region Erro
    /**
     * <p>Exibir progresso</p>
     *     Exibe o loading e chama o LoginHelper.
     */
    private void showProgress() {

        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until hideProgress or showError hides it.
        LoginHelper.autoLogin(this);
    }

    /**
     * <p>Esconder progresso</p>
     *     Esconde o loading e habilita o botão de login.
     */
    public void hideProgress() {

        // Re-enables the button that attemptLogin disabled.
        loginBtn.setClickable(true);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * <p>Visualizar erro</p>
     *     Se houver uma falha na autenticação, o card de erros é apresentado
     *     na parte de baixo da tela
     * @param errorSuccess Mensagem de erro
     */
    public void showError(String errorSuccess) {

        error_text.setText(errorSuccess);
        error_view.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.INVISIBLE);
        loginBtn.setClickable(true);
    }
    //endregion

    /**
     * <p>Sair</p>
     *     Finaliza a atividade.
     */
    @Override
    public void onBackPressed() {
        Functions.ClosseApp(this);
    }

//region Usuário
    /**
     * <p>Login rápido</p>
     *     Carrega o usuário salvo e seta o modo Lembrar.
     */
    private void loadSavedLogin() {
        String userLogin = Functions.getLogin(this);
        userText.setText(userLogin);
        // Remember is checked only when a saved user name exists. Functions.getLogin must not
        // return null here.
        saveLogin.setChecked(userLogin.equals("") ? false : true);
    }

    /**
     * <p>Tecla</p>
     *     Ao pressionar Enter, executa o botão de Login
     * @param view Login
     * @param KeyCode Tecla pressionada
     * @param event Ação atual do usário
     */
    private boolean onPasswordKey(View view, int KeyCode, KeyEvent event) {

        // Acts only on Enter key down, so one press and its release start one login, not two.
        // Returning false lets the EditText handle the key as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                event.getAction() == KeyEvent.ACTION_DOWN) {

            attemptLogin();
        }
        return false;
    }

    /**
     * <p>Tentativa</p>
     *     Faz uma tentativa de autenticação através do LoginHelper
     */
    private void attemptLogin() {

        // Hides any error from a previous attempt before trying again.
        error_view.setVisibility(View.INVISIBLE);

        // A failure while hiding the keyboard is only printed and does not stop the login attempt.
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);

            InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(passwdText.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // When offline, only a notice is shown and the button stays clickable.
        if (Functions.isConectado(this)) {
            LoginHelper.performLogin(this);
            // Disabled once the request has started. hideProgress or showError make it clickable
            // again.
            loginBtn.setClickable(false);
        } else {
            Functions.alertInfor(backgroundColor, getString(R.string.conectado_internet));
        }
    }
//endregion

    //region Ciclos de vida
    /**
     * <p>Criação</p>
     *     Cria a atividade de Login
     * @param savedInstanceState Ciclo atual de vida
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logins);
        // Views must be bound before loadSavedLogin and onStart use them.
        unbinder = ButterKnife.bind(this);

        getWindow().setNavigationBarColor(ContextCompat.getColor(LoginActivity.this, R.color.BarNavi_background));

        loadSavedLogin();

    }

    /**
     * <p>Destruir</p>
     *     Finaliza o ciclo de vida da atividade de Login.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields. Calling unbind a second time throws.
        unbinder.unbind();
    }

    /**
     * <p>Iniciar</p>
     *     Continua a atividade de Login. Seta as informações iniciais.
     */
    @Override
    protected void onStart() {
        super.onStart();

        assinaturaVersao.setText(String.format("%s - %s", getString(R.string.assinatura_Adapter), App.getVersionLabel()));
        // Set again on every onStart, which replaces the previous listener.
        passwdText.setOnKeyListener((View.OnKeyListener) (view, KeyCode, event) -> onPasswordKey(view, KeyCode, event));
        // Automatic login runs on every onStart, including when the user returns from another
        // screen.
        showProgress();
    }
    //endregion
}
