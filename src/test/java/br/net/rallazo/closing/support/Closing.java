package br.net.rallazo.closing.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Jobs;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;

/** What the support and transfer closing tests share: log in, open a started order's closing screen, drive its views. */
public final class Closing {
    private Closing() {
    }

    /** Logs in through the login screen, so the orders, stock and login are stored as the app stores them. */
    public static void login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(id(login, "userText"))).setText(user);
        ((EditText) login.findViewById(id(login, "passwordText"))).setText(password);
        login.findViewById(id(login, "loginBtn")).performClick();
        Jobs.until(() -> {
            br.net.rallazo.Class.Tecnico.Login l = br.net.rallazo.cache.tecnico.LoginBox.findFirstOrNew();
            return l != null && l.getCodTecnico() != null && !AtendimentoRepository.findByNumber(l.getCodTecnico(), false).isEmpty();
        });
    }

    /** The order started ("iniciar") and its closing screen opened as DetailOSActivity opens it. */
    public static <T extends Activity> T open(Class<T> screen, long codAtendimento) {
        StatusTecnicoAtendimentoRepository.save(new StatusTecnicoAtendimento(codAtendimento, System.currentTimeMillis()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        try { // FileProvider keeps each authority's roots in a static map, while every test has its own data folder
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.android.camera";
        ri.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, ri);
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("codAtendimento", codAtendimento)).setup().get();
        Jobs.settle(500);
        return a;
    }

    public static int id(Activity a, String name) {
        int id = name.startsWith("android:") ? a.getResources().getIdentifier(name.substring(8), "id", "android")
                : a.getResources().getIdentifier(name, "id", a.getPackageName());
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

    /** Ids of the wizard cards now shown, in screen order. */
    public static String cards(Activity a) {
        StringBuilder sb = new StringBuilder();
        cards(a.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void cards(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof androidx.cardview.widget.CardView && v.getId() != View.NO_ID) sb.append(v.getResources().getResourceEntryName(v.getId())).append(' ');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) cards(((android.view.ViewGroup) v).getChildAt(i), sb);
    }

    /** Texts of the showing dialog (for failure messages). */
    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) sb.append(((android.widget.TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), sb);
    }

    public static void click(Activity a, String name) {
        View v = view(a, name);
        if (v == null) throw new AssertionError("no view " + name);
        v.performClick();
        Jobs.settle(300);
    }

    public static boolean has(Activity a, String spinner, String text) {
        AdapterView<?> s = (AdapterView<?>) view(a, spinner);
        for (int i = 0; i < s.getCount(); i++) if (String.valueOf(s.getItemAtPosition(i)).startsWith(text)) return true;
        return false;
    }

    /** Picks the spinner entry whose text starts with text. */
    public static void select(Activity a, String spinner, String text) {
        AdapterView<?> s = (AdapterView<?>) view(a, spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (String.valueOf(s.getItemAtPosition(i)).startsWith(text)) {
                s.setSelection(i);
                // With real spinner selection the change is reported by the spinner's next layout.
                s.measure(View.MeasureSpec.makeMeasureSpec(Math.max(s.getWidth(), 100), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(s.getHeight(), 50), View.MeasureSpec.EXACTLY));
                s.layout(s.getLeft(), s.getTop(), s.getLeft() + s.getMeasuredWidth(), s.getTop() + s.getMeasuredHeight());
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Jobs.settle(300);
                return;
            }
        }
        throw new AssertionError("no entry " + text + " in " + spinner);
    }

    /** In the image dialog: checks the type whose label starts with type, then "tirar foto", answered by the camera. */
    public static void photo(Activity a, String type) throws Exception {
        android.widget.RadioGroup g = (android.widget.RadioGroup) view(a, "radioGroup");
        for (int i = 0; i < g.getChildCount(); i++) {
            android.widget.RadioButton b = (android.widget.RadioButton) g.getChildAt(i);
            if (b.getText().toString().startsWith(type)) b.setChecked(true);
        }
        click(a, "tirarFoto");
        photo(a);
    }

    /** The closing type, the charge (yes, with the given service) and the first card's "avançar". */
    public static void typeAndCharge(Activity a, String tipo, String servico) {
        select(a, "tipoFechamento", tipo);
        select(a, "cobrancaServico", "SIM");
        click(a, "android:button1");
        Jobs.until(() -> has(a, "servicoCobranca", servico));
        select(a, "servicoCobranca", servico);
        click(a, "avancarDadosMapeamento");
    }

    /** One photo of each type, then "avançar" once they are sent. */
    public static void photos(Activity a, String... types) throws Exception {
        org.junit.Assert.assertEquals("imagensFechamento", cards(a));
        for (String t : types) {
            click(a, "addImageDocumento");
            photo(a, t);
        }
        click(a, "avancarImagem");
        Jobs.until(() -> !cards(a).equals("imagensFechamento"));
    }

    /**
     * From the equipment question on: moves the first equipment of the stock, no material, takes back the customer's
     * first equipment, types the observation, confirms the preview, signs and finishes; ends on the signed-order card.
     */
    public static void closeWithEquipment(Activity a, String observacao) {
        closeWithEquipment(a, observacao, true);
    }

    /** As above; without takeBack the customer-equipment question is answered "não". */
    public static void closeWithEquipment(Activity a, String observacao, boolean takeBack) {
        check(a, "simMov");
        click(a, "avancarTemMovimentacao");
        pickFirst(a, "equipamentosSpinner");
        click(a, "avancarEquipamento");
        check(a, "naoMovMaterial");
        click(a, "avancarTemMovimentacaoMaterial");
        check(a, takeBack ? "simMovEquiCliente" : "naoMovEquiCliente");
        click(a, "avancarTemMovimentacaoEquiCliente");
        if (takeBack) {
            Jobs.until(() -> ((AdapterView<?>) view(a, "equipamentoCliente")).getCount() > 0);
            click(a, "addEquipamentoCliente");
            click(a, "avancarEquipamentoCliente");
        }
        type(a, "obsFechamentoInsCon", observacao);
        click(a, "avancarObservacaoFechamento");
        org.junit.Assert.assertEquals("previewFechamento", cards(a));
        click(a, "avancarPreviewFechamento");
        click(a, "android:button1");
        org.junit.Assert.assertEquals("assinaturaFechamento", cards(a));
        sign(a);
        click(a, "finalizarAtendimento");
        Jobs.until(() -> cards(a).equals("visualizarOSAssinada"));
    }

    /** Signs the pad of the signature dialog and confirms. */
    public static void sign(Activity a) {
        com.github.gcacace.signaturepad.views.SignaturePad pad = (com.github.gcacace.signaturepad.views.SignaturePad) view(a, "signature_pad");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.BLACK);
        pad.setSignatureBitmap(b);
        click(a, "confirmar");
    }

    /** Picks the first suggestion of an equipment autocomplete (as a tap on it). */
    public static void pickFirst(Activity a, String autoComplete) {
        android.widget.AutoCompleteTextView ac = (android.widget.AutoCompleteTextView) view(a, autoComplete);
        Jobs.until(() -> ac.getAdapter() != null); // the technician's stock has arrived
        ac.setText(String.valueOf(ac.getAdapter().getItem(0)));
        ac.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Jobs.settle(300);
    }

    public static void check(Activity a, String radio) {
        ((android.widget.RadioButton) view(a, radio)).setChecked(true);
    }

    public static void type(Activity a, String edit, String text) {
        ((EditText) view(a, edit)).setText(text);
    }

    /** Answers the camera the screen started with a small JPEG written to its output Uri. */
    public static void photo(Activity a) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra("output");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpeg);
        java.io.File file = find(a.getExternalFilesDir(null), out.getLastPathSegment());
        if (file == null) file = find(a.getFilesDir(), out.getLastPathSegment());
        java.nio.file.Files.write(file.toPath(), jpeg.toByteArray());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Jobs.settle(300);
    }

    /** The camera's output file (the FileProvider Uri names it by its last segment). */
    private static java.io.File find(java.io.File dir, String name) {
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        for (java.io.File f : files) {
            java.io.File r = f.isDirectory() ? find(f, name) : f.getName().equals(name) ? f : null;
            if (r != null) return r;
        }
        return null;
    }

    /** A private record of the replacement server (fechamentos, assinaturas, imagens, registros, equipamentos). */
    @SuppressWarnings("unchecked")
    public static <T> T server(String field) throws Exception {
        Field f = Jobs.server.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(Jobs.server);
    }
}
