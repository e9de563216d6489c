package br.net.rallazo.closing.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Jobs;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.api.LoginService;
import br.net.rallazo.cache.tecnico.LoginBox;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.service.atendimento.AtendimentoService;
import br.net.rallazo.tecnico.megabit.R;

/**
 * What the closing tests share: the technician logged in and the order started through the app's own classes, the
 * closing screen opened as DetailOSActivity opens it, the camera/gallery answered with an image file, the signature
 * drawn on the pad, and a look at what the replacement server recorded.
 */
public final class Fechar {
    private Fechar() {
    }

    /** Logs in as LoginHelper does (login, orders, stock) and marks the order as started, as DetailOS's "iniciar". */
    public static Login entrarEIniciar(String usuario, String senha, long codAtendimento) throws Exception {
        LoginRetorno r = LoginService.login(new Login(usuario, senha)).execute().body();
        Login login = new Login(r.getCodTecnico(), r.getNomeTecnico(), usuario, senha, DateUtils.currentMillis(),
                "1".equals(r.getIntegraSap()), r.getDepositoSAP(), r.getHorarioReverter(), r.isExecutaOrdemAgendamento(), r.isRealizaExecucaoOrdem());
        LoginBox.save(login);
        AtendimentoService.assignAtendimentos(login, 0L, Long.MAX_VALUE, r.getAtendimentos());
        AtendimentoService.assignPatrimonio(login, r.getPatrimonioTecnico());
        AtendimentoService.assignMateriaisTecnico(login, r.getMateriaisTecnico());
        iniciar(codAtendimento);
        // DetailOS has asked for these through EasyPermissions and the user granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET);
        return login;
    }

    /** Marks the order as started, as DetailOS's "iniciar". */
    public static void iniciar(long codAtendimento) {
        StatusTecnicoAtendimento status = StatusTecnicoAtendimentoRepository.findById(codAtendimento);
        status.setInicioAtividade(DateUtils.currentMillis());
        StatusTecnicoAtendimentoRepository.save(status);
    }

    public static <T extends Activity> T abrir(Class<T> tela, long codAtendimento) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), tela).putExtra("codAtendimento", codAtendimento);
        T a = Robolectric.buildActivity(tela, i).setup().get();
        Jobs.until(() -> true);
        Jobs.settle(300);
        return a;
    }

    /** Closing type 2 (not solved) with its observation and one image sent, up to the preview card. */
    public static <T extends Activity> T naoSolucionadoAtePreview(Class<T> tela, long codAtendimento, String obs) throws Exception {
        entrarEIniciar("ana.souza", "senha123", codAtendimento);
        T a = abrir(tela, codAtendimento);
        ((Spinner) a.findViewById(R.id.tipoFechamento)).setSelection(2);
        Jobs.settle(300);
        ((EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText(obs);
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.imagensFechamento);
        adicionarImagem(a, "PADRAO");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.previewFechamento);
        return a;
    }

    public static void clicar(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        Jobs.settle(100);
    }

    public static boolean visivel(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Asserts that the card is the one shown, naming the cards shown instead. */
    public static void naTela(Activity a, int id) {
        StringBuilder shown = new StringBuilder();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(java.util.List.of(a.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.pop();
            if (v instanceof androidx.cardview.widget.CardView && v.getVisibility() == View.VISIBLE) shown.append(a.getResources().getResourceEntryName(v.getId())).append(' ');
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            todo.add(d.getWindow().getDecorView());
            shown.append("| dialog:");
            while (!todo.isEmpty()) {
                View v = todo.pop();
                if (v instanceof android.widget.TextView) shown.append(' ').append(((android.widget.TextView) v).getText());
                if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        if (!visivel(a, id)) throw new AssertionError("expected " + a.getResources().getResourceEntryName(id) + ", shown: " + shown
                + (org.robolectric.shadows.ShadowToast.getLatestToast() != null ? " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : ""));
    }

    /** Types into the equipment field and taps the first suggestion containing the text. */
    public static void escolherEquipamento(Activity a, String texto) {
        android.widget.AutoCompleteTextView auto = a.findViewById(R.id.equipamentosSpinner);
        Jobs.until(() -> auto.getAdapter() != null); // the technician's stock has arrived
        auto.setText(texto);
        Jobs.settle(200);
        for (int i = 0; i < auto.getAdapter().getCount(); i++)
            if (auto.getAdapter().getItem(i).toString().contains(texto)) {
                auto.getOnItemClickListener().onItemClick(null, null, i, i);
                Jobs.settle(100);
                return;
            }
        throw new AssertionError("no suggestion with " + texto);
    }

    /** Taps the positive button of the alert dialog on screen (its click is handled through the looper). */
    public static void confirmar() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.settle(300);
    }

    /** A small JPEG to hand to the camera or gallery. */
    public static File foto() throws Exception {
        File f = File.createTempFile("foto", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }

    /** Adds an image of the type through the image dialog and the gallery. */
    public static void adicionarImagem(Activity a, String tipo) throws Exception {
        adicionarImagem(a, tipo, foto());
    }

    /** As above, the gallery answering with the given file. */
    public static void adicionarImagem(Activity a, String tipo, File arquivo) throws Exception {
        clicar(a, R.id.addImageDocumento);
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.RadioGroup g = d.findViewById(R.id.radioGroup);
        for (int i = 0; i < g.getChildCount(); i++)
            if (((android.widget.RadioButton) g.getChildAt(i)).getText().toString().startsWith(tipo)) g.check(g.getChildAt(i).getId());
        d.findViewById(R.id.galeria).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(arquivo)));
        Jobs.settle(100);
    }

    /** Draws a stroke on the signature pad of the open signature dialog and confirms it. */
    public static void assinar() {
        Dialog d = ShadowDialog.getLatestDialog();
        View pad = d.findViewById(R.id.signature_pad);
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 10; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50 + i * 40, 50 + i * 15, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 450, 200, 0));
        d.findViewById(R.id.confirmar).performClick();
        Jobs.settle(100);
    }

    /**
     * The tail every migration shares, from the images card on: the two required images, the new equipment from the
     * stock (refused while none is added), no material, the customer's old equipment taken back, observation, preview,
     * signature, close; then the closing, the two stock moves, the signature and the images on the server.
     */
    public static void concluirMigracao(Activity a, long cod, String novo, long codNovo, long contrato, String antigo, long codAntigo, String obs) throws Exception {
        adicionarImagem(a, "INSTALACAO");
        adicionarImagem(a, "CAIXA");
        clicar(a, R.id.avancarImagem);
        Jobs.settle(3000);
        naTela(a, R.id.movimentaEquipamentos);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.movimentaEquipamentos); // refused: the rule says SIM and nothing was added
        escolherEquipamento(a, novo);
        clicar(a, R.id.avancarEquipamento);
        naTela(a, R.id.temMovimentacaoMaterial);
        ((android.widget.RadioButton) a.findViewById(R.id.naoMovMaterial)).setChecked(true);
        clicar(a, R.id.avancarTemMovimentacaoMaterial);
        Jobs.settle(500);
        naTela(a, R.id.movimentaEquipamentosCliente);
        assertEquals(antigo, ((br.net.rallazo.Class.Estoque.Equipamento.Equipamento) ((android.widget.Spinner) a.findViewById(R.id.equipamentoCliente)).getSelectedItem()).getNomeProduto());
        clicar(a, R.id.addEquipamentoCliente);
        clicar(a, R.id.avancarEquipamentoCliente);
        naTela(a, R.id.observacaoFechamento);
        ((android.widget.EditText) a.findViewById(R.id.obsFechamentoInsCon)).setText(obs);
        clicar(a, R.id.avancarObservacaoFechamento);
        naTela(a, R.id.previewFechamento);
        enviarAssinada(a);
        assertEquals("MIGRAÇÃO CONCLUÍDA", fechamento(cod).get("tipo").getAsString());
        assertEquals("new equipment installed from the stock", "C" + contrato, local(codNovo));
        assertEquals("old equipment back in the stock", "T1", local(codAntigo));
        assertTrue(((Map<?, ?>) servidor("assinaturas")).containsKey(cod));
        assertTrue(((Map<?, ?>) servidor("imagens")).containsKey(cod));
    }

    /** From the preview: confirms, signs, sends, and the signed order's card is shown. */
    public static void enviarAssinada(Activity a) {
        clicar(a, R.id.avancarPreviewFechamento);
        confirmar();
        assinar();
        clicar(a, R.id.finalizarAtendimento);
        Jobs.settle(3000);
        naTela(a, R.id.visualizarOSAssinada);
    }

    /** A private part of the replacement server's state (fechamentos, assinaturas, imagens, equipamentos). */
    @SuppressWarnings("unchecked")
    public static <T> T servidor(String campo) throws Exception {
        Field f = Jobs.server.getClass().getDeclaredField(campo);
        f.setAccessible(true);
        return (T) f.get(Jobs.server);
    }

    /** Where the replacement server keeps an item of equipment ("T1" = technician 1's stock, "C1004" = contract). */
    public static String local(long codItem) throws Exception {
        for (com.google.gson.JsonElement e : (com.google.gson.JsonArray) servidor("equipamentos")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("CodItemEstocavel").getAsLong() == codItem) return o.get("_local").getAsString();
        }
        return null;
    }

    public static JsonObject fechamento(long codAtendimento) throws Exception {
        return ((Map<Long, JsonObject>) servidor("fechamentos")).get(codAtendimento);
    }
}
