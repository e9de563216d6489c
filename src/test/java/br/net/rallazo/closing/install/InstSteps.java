package br.net.rallazo.closing.install;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;

/** What the installation closing tests share: log in, open a started order's closing screen, drive its views. */
public final class InstSteps {
    private InstSteps() {
    }

    /** Logs in through the login screen, so the orders, stock and login are stored as the app stores them. */
    public static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(id(login, "userText"))).setText("ana.souza");
        ((EditText) login.findViewById(id(login, "passwordText"))).setText("senha123");
        login.findViewById(id(login, "loginBtn")).performClick();
        Jobs.until(() -> LoginBox.findFirst() != null && LoginBox.findFirst().getCodTecnico() != null
                && !AtendimentoRepository.findByNumber(LoginBox.findFirst().getCodTecnico(), false).isEmpty());
    }

    /** The order started ("iniciar") and its closing screen opened as DetailOSActivity opens it. */
    public static <T extends Activity> T open(Class<T> screen, long codAtendimento) {
        return start(screen, codAtendimento).get();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> screen, long codAtendimento) {
        StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(codAtendimento, System.currentTimeMillis()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // A camera app on the device, so the screen's resolveActivity finds one.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        ActivityController<T> c = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("codAtendimento", codAtendimento)).setup();
        Jobs.settle(500);
        return c;
    }

    public static int id(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new AssertionError("no id " + name);
        return id;
    }

    /** The view in the showing dialog, else on the screen. */
    public static View view(Activity a, String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id(a, name)) : null;
        return v != null ? v : a.findViewById(id(a, name));
    }

    public static boolean shown(Activity a, String name) {
        return a.findViewById(id(a, name)).getVisibility() == View.VISIBLE;
    }

    public static void click(Activity a, String name) {
        View v = view(a, name);
        if (v == null) throw new AssertionError("no view " + name);
        v.performClick();
        Jobs.settle(300);
    }

    public static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    /** Picks the spinner entry whose text starts with text. */
    public static void select(Activity a, String spinner, String text) {
        AdapterView<?> s = (AdapterView<?>) view(a, spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (String.valueOf(s.getItemAtPosition(i)).startsWith(text)) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                Jobs.settle(300);
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in " + spinner);
    }

    /** Clicks the text (radio button, list row...) in the showing dialog; returns the view clicked. */
    public static View choose(String text) {
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in the dialog");
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Jobs.settle(100);
        return v;
    }

    /** Signs on the pad of the signature dialog with a stroke of touch events, then confirms. */
    public static void sign(Activity a) {
        View pad = view(a, "signature_pad");
        pad.layout(0, 0, 600, 300);
        long t = android.os.SystemClock.uptimeMillis();
        float[][] pts = {{50, 150}, {150, 80}, {250, 200}, {350, 100}, {450, 180}};
        for (int i = 0; i < pts.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == pts.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20L, action, pts[i][0], pts[i][1], 0));
        }
        Jobs.settle(100);
        click(a, "confirmar");
    }

    /** Ticks the material in the selection dialog and types the quantity used. */
    public static void material(Activity a, String nome, String quantidade) {
        choose(nome);
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), nome);
        while (row.getId() != id(a, "cardMaterial")) row = (View) row.getParent();
        ((EditText) row.findViewById(id(a, "qtdUtilizada"))).setText(quantidade);
    }

    public static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Adds a picture of this type: image dialog, type, camera answered. */
    public static void photo(Activity a, String tipo) throws Exception {
        click(a, "addImageDocumento");
        choose(tipo);
        click(a, "tirarFoto");
        photo(a);
    }

    /** Installation concluded, plan activated and the three required pictures sent (Outros, Loca, Interlig, PontoUltra). */
    public static <T extends Activity> T ateImagensEnviadas(T a) throws Exception {
        select(a, "tipoFechamento", "INSTALAÇÃO CONCLUÍDA");
        click(a, "avancarAtivarPlano");
        Jobs.until(() -> shown(a, "imagensFechamento"));
        for (String tipo : new String[]{"INSTALACAO", "CAIXA", "POTENCIA_SINAL"}) photo(a, tipo);
        click(a, "avancarImagem");
        Jobs.until(() -> !shown(a, "imagensFechamento"));
        return a;
    }

    /** From the equipment card to the signed order: one equipment, no material, observation, preview, signature, sending. */
    public static void ateOsAssinada(Activity a, String patrimonio) {
        pick(a, "equipamentosSpinner", patrimonio);
        click(a, "avancarEquipamento");
        click(a, "naoMovMaterial");
        click(a, "avancarTemMovimentacaoMaterial");
        type(a, "obsFechamentoInsCon", "Instalação concluída");
        click(a, "avancarObservacaoFechamento");
        click(a, "avancarPreviewFechamento");
        click(a, "button1");
        sign(a);
        click(a, "finalizarAtendimento");
        Jobs.until(() -> shown(a, "visualizarOSAssinada"));
    }

    /** Answers the camera the screen started with a small JPEG written to its output Uri. */
    public static void photo(Activity a) throws Exception {
        ShadowActivity.IntentForResult asked = asked(a, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = asked.intent.getParcelableExtra("output");
        // The FileProvider Uri (file_paths.xml: files/, cache/) written as the camera writes it.
        String root = out.getPathSegments().get(0);
        File dir = root.equals("cache") ? a.getCacheDir() : root.equals("files") ? a.getFilesDir() : a.getExternalFilesDir(null);
        Files.write(new File(dir, out.getPath().substring(root.length() + 2)).toPath(), jpeg());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Jobs.settle(300);
    }

    /** Types into the equipment field and picks the first suggestion, as the user does. */
    public static void pick(Activity a, String field, String text) {
        android.widget.AutoCompleteTextView f = (android.widget.AutoCompleteTextView) view(a, field);
        Jobs.until(() -> f.getAdapter() != null); // the technician's stock has arrived
        f.setText(text);
        Jobs.until(() -> f.getAdapter().getCount() > 0 && String.valueOf(f.getAdapter().getItem(0)).contains(text)); // the filter runs off the main thread
        f.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Jobs.settle(300);
    }

    /** Answers zxing's scan the screen started with this code read. */
    public static void scan(Activity a, String code) {
        ShadowActivity.IntentForResult asked = asked(a, "com.google.zxing.client.android.SCAN");
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        Jobs.settle(500);
    }

    /** The last activity the screen started for a result with this action (earlier starts skipped). */
    public static ShadowActivity.IntentForResult asked(Activity a, String action) {
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (action.equals(i.intent.getAction())) return i;
        throw new AssertionError("nothing started for " + action);
    }

    public static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** A private record of the replacement server (fechamentos, assinaturas, imagens, registros, equipamentos). */
    @SuppressWarnings("unchecked")
    public static <T> T server(String field) throws Exception {
        Field f = Jobs.server.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(Jobs.server);
    }
}
