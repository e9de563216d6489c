/*
 * Static helpers shared across the technician app: alert dialogs and snackbars, notifications,
 * logout and local-data wiping, connectivity and GPS checks, service-hour windows, JSON
 * pretty-printing and duplicate checks for equipment movements. Most methods are independent and
 * keep no state of their own. The wiping methods fan out to the repository and box stores, and
 * LogoutApp and resetDataBaseAndImages both run delDBAll before deleting stored pictures.
 * atualizaAtendimentos shows the closing screen's loading dialog through ativaDialog, removes that
 * service call's cached closing data at once, and then reloads calls and stock one second later on
 * a Handler. geraInforApp builds an HTML diagnostic report from NetworkReporter and package info.
 */
package br.net.rallazo.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fragment.ErroAtendimento;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.atendimento.AtendimentoActions;
import br.net.rallazo.atendimento.TecnicoSync;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.cache.fechamento.DadosFechamentoBox;
import br.net.rallazo.cache.fechamento.EtapasBox;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.cache.tecnico.MensagemBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.data.ativacao.AtivarPlanoRepository;
import br.net.rallazo.data.estoque.EquipamentoRepository;
import br.net.rallazo.data.estoque.MaterialRepository;
import br.net.rallazo.Util.notification.NotificacaoLegada;
import br.net.rallazo.Util.notification.NotificationHelper;
import br.net.rallazo.Util.model.IpAddress;
import br.net.rallazo.Util.model.NetworkInterfaceInfo;
import br.net.rallazo.Util.model.NetworkStatus;
import br.net.rallazo.Util.network.NetworkReporter;
import br.net.rallazo.tecnico.megabit.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Classe com funções uteis
 */
@Keep
public class Functions {

    /**
     * Método usado para levar o usuário à tela inicial, deixando o App em segundo plano
     *
     * @param context Contexto do Application Principal
     */
    public static void ClosseApp(Context context) {
        // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the app goes to the
        // background without being finished. NEW_TASK is required when context is not an Activity,
        // such as the Application context.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }

    /**
     * Shows a non-cancelable alert titled with R.string.alert whose single button only dismisses
     * it. Any exception thrown while building or showing it is printed and swallowed, so callers
     * never see a failure.
     */
    public static void DialogPers(Activity context, String msg, String nomeBotao) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);

            builder.setMessage(msg).setPositiveButton(nomeBotao, (dialog, which) -> dialog.dismiss());

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same dialog as the two-argument overload above.
     */
    public static void DialogPers(Activity context, String msg, String nomeBotao, Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);

            builder.setMessage(msg).setPositiveButton(nomeBotao, (dialog, which) -> dialog.dismiss());

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant where the caller supplies the positive-button listener, so the caller decides what
     * happens on tap, including whether to dismiss.
     */
    public static void DialogPers(Activity context, String msg, String nomeBotao, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);

            builder.setMessage(msg).setPositiveButton(nomeBotao, listener);

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Faz o Logout do Sistema de maneira que volta para tela de senha do App
     *
     * @param context Contexto usado
     */
    @SuppressLint("StaticFieldLeak")
    public static void LogoutApp(Context context) {
        // Limpando Cache Banco
        delDBAll();
        // Limpar imagens
        ImageFileUtils.clearPictures(context);

        // By this point delDBAll and the picture cleanup have already run, so the login screen
        // opens with no cached service, stock, login or message data left in the stores.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Long snackbar anchored on v. Snackbar.make throws when it finds no suitable parent for the
     * view, and that exception is printed and ignored here.
     */
    public static void alertInfor(View v, String info) {
        try {
            Snackbar.make(v, info, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog of whichever closing activity the context is. Each check is a
     * separate if, so a context of any other class shows nothing. Exceptions from
     * getLoadingDialog() or show() are printed and ignored.
     */
    private static void ativaDialog(Context context) {
        try {
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).getLoadingDialog().show();
            }
            if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).getLoadingDialog().show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the locally cached closing state for one service call and then refreshes the call
     * list and the technician's stock. The closing data, steps, plan activation and saved-image
     * entries are keyed by getCodAtendimento(). Picture files are matched by getCodContrato()
     * instead.
     */
    public static void atualizaAtendimentos(Context context, Atendimento atendimento, Login login) {
        ativaDialog(context);

        DadosFechamentoBox.removeById(atendimento.getCodAtendimento());
        EtapasBox.removeById(atendimento.getCodAtendimento());
        AtivarPlanoRepository.remove(atendimento.getCodAtendimento());
        ImagensSalvasBox.removeById(atendimento.getCodAtendimento());
        ImageFileUtils.deletePicturesContaining(context, atendimento.getCodContrato());
        // The removals above run synchronously on the calling thread, and the reload runs 1000 ms
        // later on the same thread. new Handler() binds to the calling thread's Looper, so this
        // must be called from a thread that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            // The cast requires context to be an Activity. Because it happens inside the delayed
            // runnable, a wrong context fails one second later, not at the call site.
            AtendimentoActions.updateAtendimentos((Activity) context);

            // With SAP integration, equipment and materials come from a single combined load.
            // Otherwise materials and equipment are loaded by two separate calls.
            if (login.getIntegraSap()) {
                TecnicoSync.loadEquipmentAndMaterials(null, null);
            } else {
                TecnicoSync.loadTechnicalMaterials();
                TecnicoSync.loadTechnicalEquipment();
            }
        }, 1000);
    }

    /**
     * API 26+ goes through NotificationHelper, and nothing is shown if it returns a null builder.
     * Older versions use NotificacaoLegada. The random id makes each warning a new notification
     * instead of replacing the previous one.
     */
    public static void avisaGPSInativo(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            Notification.Builder builder;
            builder = notificationHelper.buildDefaultNotification("Olá, Eu sou o Adapter. GPS está inativo", "Para um bom funcionamento do app e necessário ter o GPS Ativo.");
            if (builder != null) {
                notificationHelper.show(new Random().nextInt(), builder);
            }
        } else {
            NotificacaoLegada.showNotification(context, "Olá, Eu sou o Adapter. GPS está inativo", "Para um bom funcionamento do app e necessário ter o GPS Ativo.");
        }
    }

    /**
     * Delete all application data, except 'lib'
     * @param context current Context.
     */
    public static void clearApplicationData(Context context) {
        // Starts from the cache dir's parent, the app data directory, and recursively deletes
        // every entry except "lib". Nothing is deleted if the cache dir or its parent is null or
        // the listing returns null.
        File cache = context.getCacheDir();
        File appDir = null;
        if (cache != null && cache.getParent() != null) {
            appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                if (children != null) {
                    for (String s : children) {
                        //Ignore 'lib' folder
                        if (!s.equals("lib")) {
                            deleteDir(new File(appDir, s));
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only service-call state. Unlike delDBAll, it keeps materials, equipment, LoginBox and
     * MensagemBox.
     */
    public static void clearInforAtend() {
        //Limpando dados salvos dos atendimentos
        AtendimentoRepository.clear();
        StatusTecnicoAtendimentoRepository.clear();
        AtivarPlanoRepository.clear();
        DadosFechamentoBox.clear();
        EtapasBox.clear();
        ImagensSalvasBox.clear();
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labeled "url". It then confirms with a
     * snackbar showing R.string.texto_copiado followed by the copied text.
     */
    public static void copyToClipboard(Context context, View v, String texto) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("url", texto);
        clipboard.setPrimaryClip(clip);
        Functions.alertInfor(v, context.getString(R.string.texto_copiado) + " " + texto);
    }

    /**
     * Same notification path as avisaGPSInativo, using the message's title and description as
     * notification title and text.
     */
    public static void createNotificationMessage(Context context, Mensagem msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            Notification.Builder builder;
            builder = notificationHelper.buildDefaultNotification(msg.getTitulo(), msg.getDescricao());
            if (builder != null) {
                notificationHelper.show(new Random().nextInt(), builder);
            }
        } else {
            NotificacaoLegada.showNotification(context, msg.getTitulo(), msg.getDescricao());
        }
    }

    /**
     * Superset of clearInforAtend: it also clears materials, equipment, LoginBox and MensagemBox.
     * It is the store wipe used by both LogoutApp and resetDataBaseAndImages.
     */
    public static void delDBAll() {
        AtendimentoRepository.clear();
        StatusTecnicoAtendimentoRepository.clear();
        AtivarPlanoRepository.clear();
        MaterialRepository.clear();
        EquipamentoRepository.clear();
        DadosFechamentoBox.clear();
        EtapasBox.clear();
        ImagensSalvasBox.clear();
        LoginBox.clear();
        MensagemBox.clear();
    }

    /**
     * Depth-first delete: children are removed before their directory, because File.delete() fails
     * on a non-empty directory. It returns false at the first child that cannot be deleted,
     * leaving that child's remaining siblings in place. A plain file goes straight to delete().
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Shows the billing section only when the closing generates a visit charge and either the call
     * was solved or the call does not emit an unproductive-visit charge. Example: charge=true,
     * solved=false, emite=true gives GONE; with emite=false it gives VISIBLE. Logging uses error
     * level.
     */
    public static void exibeCobranca(LinearLayout layout, Fechamento fechamento, Atendimento atendimento) {
        Log.e("TAG", "Fechamento: " + fechamento);
        Log.e("TAG", "Solucionado: " + !fechamento.isSolucionado() + " .EmiteCobrancaVisitaImprodutiva: " + atendimento.isEmiteCobrancaVisitaImprodutiva());

        if (fechamento.getGeraCobrancaVisita()
                && (fechamento.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            layout.setVisibility(View.VISIBLE);
            Log.e("TAG", "Exibe cobranca");
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe on fechamento. The section is visible only when the charge flag is set and
     * isServicoCobranca is exactly "S"; the comparison is case-sensitive, and null gives GONE.
     */
    public static void exibeServicoCobranca(LinearLayout layout, Fechamento fechamento, String isServicoCobranca) {
        Log.e("Tag", "exibeServicoCobranca=" + isServicoCobranca);
        if (fechamento != null && fechamento.getGeraCobrancaVisita() && "S".equals(isServicoCobranca)) {
            layout.setVisibility(View.VISIBLE);
            Log.e("TAG", "Exibe servico cobranca");
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ErroAtendimento dialog fragment under the tag "EATAD". DialogFragment.show commits
     * a transaction, so calling this after the activity has saved its state throws
     * IllegalStateException.
     */
    public static void exibiErroAtendimento(AppCompatActivity activity, String codAtendimento, String mensagem, String historico) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ErroAtendimento dialog = ErroAtendimento.newInstance(activity, codAtendimento, mensagem, historico);
        dialog.show(fm, "EATAD");
    }

    /**
     * Builds a multi-line log entry: the action header, then tab-indented URL, response and
     * response time, then the sent and received payloads, each on its own indented line. Arguments
     * go in through %s, so a null prints as "null".
     */
    public static String geraAcao(String acao, String url, String resposta, String tempoResposta, String dadosEnviados, String dadosRecebidos) {
        return String.format("%s" +
                        "\n\t# URL: %s" +
                        "\n\t# Resposta: %s." +
                        "\n\t# Tempo de resposta: %s" +
                        "\n\n\t# Dados enviados:" +
                        "\n    %s" +
                        "\n\n\t# Dados recebidos:" +
                        "\n    %s",
                acao, url, resposta, tempoResposta, dadosEnviados, dadosRecebidos);
    }

    /**
     * Report markup is HTML fragments (<br>, <p>). The network section is skipped entirely when
     * getInforRede() returns null, but the version section and footer are still appended.
     */
    public static String geraInforApp() {
        NetworkReporter networkReporter = getInforRede();
        StringBuilder infor = new StringBuilder("<br>------------ Informação Aplicativo -------------<br>");

        if (networkReporter != null) {
            networkReporter.refresh();
            NetworkStatus status = networkReporter.getReport();
            infor.append("<br>").append("------------ Informação da Rede -------------");
            infor.append("<br>").append("<p>************ Interface ************");
            for (NetworkInterfaceInfo interfaces : status.getInterfaces()) {
                infor.append(String.format("<br>" + "<p>" + "Nome Interface: %s", interfaces.getName()));
                // Interface names containing "rmnet0" are labeled mobile data, and every other
                // interface name is labeled Wi-Fi.
                infor.append(String.format("<br>" + "<p>" + "Tipo Rede: %s", interfaces.getName().contains("rmnet0") ? "Dados Moveis" : "WI-FI"));

                infor.append(String.format("<br>%s", "<p>************ IP's ************"));
                for (IpAddress ip : interfaces.getAddresses()) {
                    // Version 4 is labeled IPV4, and any other version value is labeled IPV6.
                    infor.append(String.format("<br>" + "<p>" + "<p>" + "IP: %s - %s", ip.getAddress(), (ip.getVersion() == 4) ? "IPV4" : "IPV6"));
                }
            }

            // If getNetworkInfo() is null or one of its getters throws, the report falls back to a
            // Gson JSON dump of the same object. A failure of that dump is only printed.
            try {
                infor.append(String.format("<br>" + "Status: %s", status.getNetworkInfo().getState()));
                infor.append(String.format("<br>" + "Nome Rede: %s", status.getNetworkInfo().getExtraInfo()));
                infor.append(String.format("<br>" + "Tipo: %s", status.getNetworkInfo().getTypeName()));
            } catch (Exception e) {
                try {
                    infor.append(String.format("<br>Valores em JSON mNetworkInfo: <br>%s<br>", new Gson().toJson(status.getNetworkInfo())));
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
        }
        infor.append("<br>------------ Versão Aplicativo -------------");
        try {
            Context context = App.getContext();
            PackageManager packageManager = context.getPackageManager();
            // If the app's own package is not found, the stack trace is printed and the remaining
            // version lines are skipped. The footer is still appended.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            infor.append(String.format("<br><p>Nome Aplicativo: %s", (String) packageManager.getApplicationLabel(applicationInfo)));
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            infor.append(String.format("<br><p>Versão Nome: %s", packageInfo.versionName));
            infor.append(String.format("<br><p>Versão Código: %s", packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        infor.append("<br>------------ Fim Informações -------------<br><br>");
        return infor.toString();
    }

    /**
     * Builds an HTTP Basic header from "name:password" encoded as UTF-8 and then Base64. NO_WRAP
     * prevents a trailing newline that would corrupt the header value. Example: credentials "a:b"
     * become "Basic YTpi".
     */
    public static String getAuthorization() {
        String credentialsString = String.format("%s:%s", App.getWebAppName(), App.getMailPassword());
        byte[] credentials = credentialsString.getBytes(StandardCharsets.UTF_8);
        return String.format("Basic %s", Base64.encodeToString(credentials, Base64.NO_WRAP));
    }

    /**
     * Returns null when App.getContext() is unavailable; geraInforApp uses that null to skip its
     * network section.
     */
    private static NetworkReporter getInforRede() {
        Context context = App.getContext();
        if (context == null) {
            return null;
        }
        return new NetworkReporter(context);
    }

    /**
     * Reads "LOGIN" from the private preferences file named by R.string.preference_file_key. It
     * returns "" when setLogin has never stored a value.
     */
    public static String getLogin(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getString("LOGIN", "");
    }

    /**
     * Tipos de imagens padrões do App
     *
     * @return Lista com padrões do App
     */
    public static List<String> getTiposImagensPadroes() {
        // Arrays.asList gives a fixed-size list of nine entries, so add or remove on the result
        // throws UnsupportedOperationException.
        return Arrays.asList("PADRAO", "INSTALACAO", "DOCUMENTO", "CAIXA", "OS", "EQUIPAMENTO", "VELOCIDADE", "POTENCIA_SINAL", "NUMERO_CLIENTES");
    }

    /**
     * LoginService.checkSession() runs first and synchronously, so the token is read from a fresh
     * ApiResponse only after that check returns.
     */
    public static String getToken() {
        Log.e("Tag", "Chamou token");
        // Verificar se sessão ainda é valida
        LoginService.checkSession();

        ApiResponse apiResponse = new ApiResponse();
        Log.e("Tag", "Token" + "");
        return apiResponse.getToken();
    }

    /**
     * True Monday to Saturday from 07:00 to 20:00 local time, and always false on Sunday. Joda
     * Interval is half-open, so 07:00 counts as inside and 20:00 exactly as outside. Example:
     * Saturday 19:59 gives true.
     */
    public static boolean horarioServico() {
        Calendar calendar = Calendar.getInstance();
        int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayOfTheWeek != Calendar.SUNDAY) {
            DateTime startTime = new DateTime().withTime(7, 0, 0, 0);
            DateTime endTime = new DateTime().withTime(20, 0, 0, 0);
            DateTime now = new DateTime(calendar);

            return new Interval(startTime, endTime).contains(now);
        } else {
            return false;
        }
    }

    /**
     * Same rule as horarioServico, except the window ends at 20:30 instead of 20:00. Example:
     * Monday 20:15 gives true here and false there.
     */
    public static boolean horarioServicoUpload() {
        Calendar calendar = Calendar.getInstance();
        int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayOfTheWeek != Calendar.SUNDAY) {
            DateTime startTime = new DateTime().withTime(7, 0, 0, 0);
            DateTime endTime = new DateTime().withTime(20, 30, 0, 0);
            DateTime now = new DateTime(calendar);

            return new Interval(startTime, endTime).contains(now);
        } else {
            return false;
        }
    }

    /**
     * Método verificar se tem rede conectada
     *
     * @param context Contexto
     * @return Boleano informando se tem rede
     */
    public static boolean isConectado(Context context) {
        // Any connected active network counts, whether Wi-Fi or mobile. A null context returns
        // false.
        boolean conectado = false;
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            conectado = true;
        }
        return conectado;
    }

    public static boolean isConectadoWifi(Context context) {
        boolean conectado = false;
        if (context == null) return false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }
            // On API 23+, the result is true only if the active network has Wi-Fi transport; a
            // phone on mobile data with Wi-Fi off gives false. Older versions require both a
            // connected active network and a connected Wi-Fi NetworkInfo. Any exception leaves the
            // result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (connectivityManager.getActiveNetwork() == null) {
                    return false;
                }
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (nc != null) {
                    conectado = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    conectado = wifi.isConnected();
                }
            }
        } catch (Exception ignored) {
        }
        return conectado;
    }

    /**
     * Compares the fully qualified class name of each running service for exact equality
     * (compareTo == 0). On API 26+, getRunningServices reports only the caller's own services. Any
     * exception gives false.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

            for (int j = 0; j < runningServices.size(); j++) {
                String serviceR = runningServices.get(j).service.getClassName();
                if (serviceR.compareTo(serviceName) == 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts exactly twelve hex digits with no separators, in either case. matches() requires the
     * whole string to match, so "00:1A:2B:3C:4D:5E" is rejected and "001a2b3c4d5e" is accepted.
     */
    public static boolean isValidMac(String mac) {
        final Pattern regex = Pattern.compile("[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}");
        return regex.matcher(mac).matches();
    }

    /**
     * Advancing is allowed when the billing section is hidden, or when the call emits a charge and
     * was not solved. Otherwise a reason other than the SELECIONE placeholder is required.
     * Example: exibe=true, solved=true, motivo=placeholder gives false.
     */
    public static boolean permitidoAvancarCobranca(boolean exibeCobranca, boolean isSolucionado, String motivo, boolean emitecobranca) {
        if (!exibeCobranca) {
            return true;
        } else {
            if (emitecobranca && !isSolucionado) {
                return true;
            }
        }
        return !motivo.equals(TextoPadrao.SELECIONE.getValor());
    }

    /**
     * Limpa o banco e as imagens salvas do App
     *
     * @param context Contexto usado
     */
    @SuppressLint("StaticFieldLeak")
    public static void resetDataBaseAndImages(Context context) {
        // Limpando Cache Banco
        delDBAll();
        // Limpar imagens
        ImageFileUtils.clearPictures(context);
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences update at once, so a
     * following getLogin sees the new value.
     */
    public static void setLogin(Context context, String login) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LOGIN", login);
        editor.apply();
    }

    /**
     * Removes the "senha" key only at the top level; nested objects keep theirs, and a missing key
     * is not an error. Input that is not a JSON object, such as an array or invalid text, is
     * returned unchanged.
     */
    public static String toPrettyFormat(String jsonString) {
        try {
            JsonObject json = new JsonParser().parse(jsonString).getAsJsonObject();

            try {
                json.remove("senha");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Gson gson = new GsonBuilder().setPrettyPrinting().setLenient().create();
            return gson.toJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonString;
        }
    }

    /**
     * Returns true when the token has expired, meaning at least six hours have passed since
     * timestamp. Example: a token created at 08:00 gives true at 14:00 and false at 13:59.
     */
    public static boolean validaLogin(Long timestamp) {
        Calendar tokenDataCal = Calendar.getInstance();
        // Data da criação do token
        tokenDataCal.setTimeInMillis(timestamp);
        // Validar a sessão depois de seis 6 horas
        tokenDataCal.add(Calendar.HOUR, 6);
        // Token Expirou
        return DateUtils.currentMillis() >= tokenDataCal.getTimeInMillis();
    }

    /**
     * Returns false as soon as any listed equipment matches equi on the chosen key. The key is
     * codProduto if that flag is set, otherwise itemCode if that flag is set, otherwise the
     * idProduto plus idItemCatalogo pair. An empty list gives true, and the codProduto flag wins
     * when both flags are true.
     */
    public static boolean validaMovimentacaoEquipamento(Equipamento equi, List<Equipamento> equipamentos, boolean isValidaByCodProduto, boolean isValidaByItemCode) {
        boolean retorno = true;
        for (Equipamento equipamento : equipamentos) {
            if (isValidaByCodProduto) {
                retorno = !(equipamento.getCodProduto().longValue() == equi.getCodProduto().longValue());
            } else if (isValidaByItemCode) {
                retorno = !equipamento.getItemCode().equals(equi.getItemCode());
            } else {
                retorno = !(equipamento.getIdProduto().longValue() == equi.getIdProduto().longValue()
                        && equipamento.getIdItemCatalogo().longValue() == equi.getIdItemCatalogo().longValue());
            }

            if (!retorno) return false;
        }
        return retorno;
    }

    /**
     * Checks only the GPS provider, so network-based location alone still gives false. A null
     * LocationManager also gives false.
     */
    public static boolean verificaGPSAtivo(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * The WifiManager is looked up through the application context. Connection info is returned
     * whenever the Wi-Fi radio is enabled, even if it is not connected, and null is returned when
     * the radio is disabled.
     */
    public static WifiInfo wifiInfor(Context context) {
        final WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.isWifiEnabled()) {
            return wifi.getConnectionInfo();
        }
        return null;
    }
}
