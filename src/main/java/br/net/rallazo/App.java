package br.net.rallazo;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import br.net.rallazo.Class.MyObjectBox;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.notification.AppInitializer;

import com.google.firebase.installations.FirebaseInstallations;
import com.parse.Parse;
import com.parse.ParseInstallation;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;

public class App extends Application {
    /**
     * Opened in onCreate. getDatabase tries again only when that first attempt left it null.
     */
    private static BoxStore boxStore;
    private static Context appContext;

    /**
     * <p>Status da aplicação</p>
     * @return Sempre {@code true}
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * <p>Validar a conexão do cliente pelo servidor no teste de conexão</p>
     * @return Sempre {@code true}
     */
    public static boolean validaConexao() {
        return true;
    }

    /**
     * <p>Código do cliente</p>
     * @return Código do cliente.
     */
    public static String getClientCode() {
        return "YOUR_CLIENT_CODE";
    }

    /**
     * <p>Id da aplicação no Parse.</p>
     * @return Id da aplicação
     */
    public static String getApplicationId() {
        return "";
    }

    /**
     * <p>Assunto do email de erro</p>
     * @return Assunto do email
     */
    public static String getErrorSubject() {
        return "[APP-PROVEDOR] Erro App Tecnico";
    }

    /**
     * <p>Banco de dados ObjectBox</p>
     * @return Banco de dados atual
     */
    public static BoxStore getDatabase() {
        // Can still return null if the second open also fails. Before onCreate, appContext is
        // null.
        if (boxStore == null) {
            boxStore = openDatabase(appContext);
        }

        return boxStore;
    }

    /**
     * <p>Contexto</p>
     * @return Contexto da aplicação
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * <p>Abrir banco de dados</p>
     *     Em caso de falha, os dados da aplicação são limpos.
     * @return Banco de dados aberto ou {@code null}
     */
    private static BoxStore openDatabase(Context context) {

        // On DbException the application data is cleared and null is returned, so callers of
        // getDatabase must handle null.
        try {
            return MyObjectBox.builder()
                    .androidContext(context)
                    .build();
        } catch (DbException e) {
            Functions.clearApplicationData(context);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Suporte da aplicação</p>
     * @return Email do suporte
     */
    public static String getSupportEmail() {
        return "suporte@empresa.example";
    }

    /**
     * <p>Host do SMTP</p>
     * @return Host do SMTP
     */
    public static String getMailHost() {
            // Settable from outside (start command, tests) with -Dapp.mail.host.
            return System.getProperty("app.mail.host", "mail.empresa.example");
    }

    /**
     * <p>Usuário do SMTP</p>
     * @return Usuário do SMTP
     */
    public static String getMailUser() {
        return "SMTP_USER";
    }

    /**
     * <p>Senha do SMTP</p>
     * @return Senha do SMTP
     */
    public static String getMailPassword() {
        return "SMTP_PASSWORD";
    }

    /**
     * <p>Porta do SMTP</p>
     * @return Porta do SMTP
     */
    public static String getMailPort() {
        return System.getProperty("app.mail.port", "25");
    }

    /**
     * <p>Chave</p>
     * @return Chave
     */
    public static String getPassphrase() {
        return "DB_PASSPHRASE";
    }

    /**
     * <p>Serviço web</p>
     * @return Link do serviço web
     */
    public static String getWebServiceUrl() {
        return "https://servicos.provedor.example/ws/";
    }

    /**
     * <p>Servidor Parse</p>
     * @return Endereço do serviço
     */
    public static String getServerUrl() {
        // The address can be set from outside (start command, tests) with -Dapp.server.url.
        return System.getProperty("app.server.url", "");
    }

    /**
     * <p>Nome do serviço REST</p>
     * @return Nome do aplicativo web
     */
    public static String getWebAppName() {
        return "webappservico";
    }

    /**
     * <p>Email de contato para informações gerais</p>
     * @return Email de atendimento
     */
    public static String getContactEmail() {
            return "contato@empresa.example";
    }

    //region Técnico
    /**
     * <p>Técnico</p>
     */
    private static Location technician;
    //endregion

    //region Versão
    /**
     * <p>Identificador da versão</p>
     * @return Versão atual do app
     */
    public static String getVersionLabel() {
        return "AT_0.0.1_22-02-22_ARCHÍ";
    }
    //endregion


    /**
     * <p>Definir técnico</p>
     * @param technician Técnico atual
     */
    public static void setTechnician(Location technician) {
        // Static field, so the technician is kept for the life of the process.
        App.technician = technician;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext must be set before openDatabase and AppInitializer use it.
        App.appContext = getApplicationContext();
        App.boxStore = openDatabase(getApplicationContext());
        // Installs a VmPolicy with no detections enabled, which replaces any earlier VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        AppInitializer.initialize(App.appContext);

        // A failure in Parse setup or token registration is only printed, and startup continues.
        try {

            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(App.getApplicationId())
                    .server(App.getServerUrl())
                    .build());

            try {

                // The inner catch keeps a Firebase failure from skipping past the Parse setup
                // already done.
                FirebaseInstallations firebaseInstallations = FirebaseInstallations.getInstance();

                // Forces a fresh installation token. The callback runs only on success: it stores
                // the token as the Parse device token with push type gcm and saves in the
                // background.
                firebaseInstallations.getToken(true).addOnSuccessListener(
                        installationTokenResult -> {

                            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                            installation.setDeviceToken(installationTokenResult.getToken());
                            installation.setPushType("gcm");
                            installation.saveInBackground();


                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
