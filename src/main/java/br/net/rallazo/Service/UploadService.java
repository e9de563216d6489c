/*
 * A main-thread Handler drives one repeating Runnable. Each tick checks the upload window,
 * triggers the location upload, starts a fresh worker thread for photos and schedules the next
 * tick. The photo pass walks every stored ImagensSalvas, compresses and sends each unsent photo,
 * and collects the names the server confirms. It then writes the sent flag onto a freshly read
 * copy of the record. A static flag lets only one photo pass run at a time, across ticks and
 * service instances.
 */
package br.net.rallazo.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.Sucesso;
import br.net.rallazo.Class.Fechamento.Imagem.ClosingImage;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemComprimida;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Fechamento.ImageCompressTask;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.api.ApiEndpoints;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;
import br.net.rallazo.cache.tecnico.LoginBox;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Background uploads in the upload window (SleepScreenActivity starts and stops it with
 * Functions.horarioServicoUpload). Right away and then every 5 minutes it sends the pending
 * locations (LocationService.enviarLocalizacoes) and the closing photos saved in ImagensSalvas that
 * are not yet marked sent, one per request, marking the ones the server confirms, as
 * ImageUploadTask does. Outside the window it stops itself.
 */
public class UploadService extends Service {

    /**
     * Five minutes, 300,000 ms, between ticks.
     */
    private static final long INTERVALO = 5 * 60_000L;
    /**
     * Static, so a tick that starts while the previous pass is still uploading skips its photo
     * pass instead of sending the same photos again.
     */
    private static final AtomicBoolean enviandoImagens = new AtomicBoolean(false);

    private Handler handler;

    private final Runnable ciclo = new Runnable() {
        @Override
        public void run() {
            if (!Functions.horarioServicoUpload()) {
                stopSelf();
                return;
            }
            LocationService.enviarLocalizacoes(UploadService.this);
            new Thread(UploadService.this::enviarImagensPendentes).start();
            // The Runnable reschedules itself. Only removeCallbacks in onStartCommand and
            // onDestroy, or the window check above, ends the chain.
            handler.postDelayed(this, INTERVALO);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing before posting keeps repeated start commands from running two chains of ticks.
        handler.removeCallbacks(ciclo);
        handler.post(ciclo);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ciclo);
        super.onDestroy();
    }

    /** Runs on a worker thread: the requests block. */
    private void enviarImagensPendentes() {
        // Returns before the try, so a pass that did not win the flag never clears the one that
        // did.
        if (!Functions.isConectado(this) || !enviandoImagens.compareAndSet(false, true)) return;
        try {
            final Login login = LoginBox.findFirst();
            // This return still runs the finally and clears the flag.
            if (login == null || login.getCodTecnico() == null) return;
            for (ImagensSalvas salvas : App.getDatabase().boxFor(ImagensSalvas.class).getAll()) {
                if (salvas.getImagens() == null) continue;
                final Set<String> enviadas = new HashSet<>();
                for (ImagemSalva salva : salvas.getImagens()) {
                    if (salva.isEnviada() || salva.getNome() == null) continue;
                    final File arquivo = ImageFileUtils.toFile(salva.getCaminho());
                    if (arquivo == null) continue;
                    // The image type is the file name up to the first underscore.
                    final ImagemComprimida comprimida =
                            new ImageCompressTask(new ImagemFechamento(arquivo, salva.getNome().split("_")[0])).call();
                    // A photo that fails to compress stays unsent and is tried again next tick.
                    if (comprimida == null) continue;
                    final ClosingImage envio = new ClosingImage(login, salvas.getCodAtendimento());
                    envio.setImagens(Collections.singletonList(comprimida));
                    final Call<ApiResponse> call = ApiEndpoints.uploadImagens(envio);
                    if (call == null) continue;
                    final Response<ApiResponse> resposta;
                    try {
                        resposta = call.execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A network error stops the rest of this record's photos. Names already
                        // confirmed are still saved below, and the loop moves on to the next
                        // record.
                        break;
                    }
                    // The sent flag is later set by matching these returned names against the
                    // stored photo names.
                    if (resposta.isSuccessful() && resposta.body() != null && resposta.body().getSucesso() != null) {
                        for (Sucesso sucesso : resposta.body().getSucesso()) enviadas.add(sucesso.getName());
                    }
                }
                if (enviadas.isEmpty()) continue;
                // Read again, so photos the closing screen added meanwhile are kept.
                final ImagensSalvas atual = ImagensSalvasBox.findById(salvas.getCodAtendimento());
                if (atual == null) continue;
                for (ImagemSalva salva : atual.getImagens()) {
                    if (salva.getNome() != null && enviadas.contains(salva.getNome())) salva.setEnviada(true);
                }
                ImagensSalvasBox.save(atual);
            }
        } catch (Exception e) {
            // Any other exception ends the whole pass, and records already saved keep their flags.
            e.printStackTrace();
        } finally {
            enviandoImagens.set(false);
        }
    }
}
