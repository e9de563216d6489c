/*
 * Uploads a service call's closing photos in the background, in up to three rounds. Each round
 * compresses every image not yet marked sent through ImageCompressTask and uploads the results,
 * one request per image, through SucessoFetchTask. It then marks the stored ImagemSalva records
 * and the in-memory ImagemFechamento list as sent wherever a file name matches a name the server
 * reports as a success. The result is true only when every stored image is sent; onPostExecute
 * uses it to either submit the closing or show a photo error.
 */
package br.net.rallazo.Util.Fechamento;

import android.content.Context;
import android.os.AsyncTask;

import br.net.rallazo.App;
import br.net.rallazo.Class.API.Sucesso;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemComprimida;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagemSalva;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.cache.fechamento.ImagensSalvasBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageUploadTask extends AsyncTask<Void, Void, Boolean> {

    private Atendimento atendimento;
    private Context context;
    /**
     * The caller's list is shared, and its sent flags are updated in place, so a later round skips
     * images that are already confirmed.
     */
    private List<ImagemFechamento> imagens;
    private Login login;

    public ImageUploadTask(final Context context,
                           final Login login,
                           final Atendimento atendimento,
                           final List<ImagemFechamento> imagens) {
        this.context = context;
        this.login = login;
        this.atendimento = atendimento;
        this.imagens = imagens;
    }

    @Override
    protected Boolean doInBackground(Void... v) {
        boolean done = false;
        // At most three attempts are made, and each round retries only the images still unsent
        // after the previous round.
        for (int i = 1; i <= 3; i++) {
            // This local list shadows the field and holds only the current round's compressed
            // results.
            final List<ImagemComprimida> imagens = new ArrayList<>();
            final List<Callable<ImagemComprimida>> tasks = new ArrayList<>();
            for (final ImagemFechamento imagem : this.imagens) {
                if (!imagem.isEnviada()) tasks.add(new ImageCompressTask(imagem));
            }
            // Having nothing left to send counts as success, and this also covers an empty input
            // list.
            if (tasks.isEmpty()) {
                done = true;
                break;
            }
            try {
                final ExecutorService executor = Executors.newFixedThreadPool(6);
                // invokeAll blocks until every compression task has finished, running at most six
                // at once, and returns the futures in task order.
                final List<Future<ImagemComprimida>> fututes = executor.invokeAll(tasks);
                executor.shutdown();
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                for (final Future<ImagemComprimida> future : fututes) {
                    if (future == null) continue;
                    while (!future.isDone()) {
                        Thread.sleep(10);
                    }
                    // A future yields null when its image failed to compress; that null is still
                    // added and passed on to the upload step.
                    imagens.add(future.get());
                }
            } catch (Exception e) {
                // An interruption or task exception discards the whole batch. No upload happens
                // this round and done stays false, which leads to another round, or to false after
                // the third.
                imagens.clear();
            }
            if (imagens.size() > 0) {
                final Set<Sucesso> sucessos = new HashSet<>();
                // A fresh pool of six threads runs the uploads; each SucessoFetchTask blocks its
                // worker thread until its own request completes.
                final ExecutorService executorService = Executors.newFixedThreadPool(6);
                final List<SucessoFetchTask> fetchTasks = new ArrayList<>();
                for (final ImagemComprimida imagem : imagens) {
                    fetchTasks.add(new SucessoFetchTask(imagem, login, atendimento));
                }
                try {
                    final List<Future<List<Sucesso>>> futures =
                            executorService.invokeAll(fetchTasks);
                    executorService.shutdown();
                    executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                    for (final Future<List<Sucesso>> future : futures) {
                        if (future == null) continue;
                        while (!future.isDone()) {
                            Thread.sleep(10);
                        }
                        // A null or empty list means that upload returned no successes, so it adds
                        // nothing.
                        if (future.get() != null && future.get().size() > 0) {
                            sucessos.addAll(future.get());
                        }
                    }
                    // Compares the stored record for this service call with the collected success
                    // names; a saved image is marked sent when its name equals any returned name.
                    final ImagensSalvas salvas =
                            ImagensSalvasBox.findById(atendimento.getCodAtendimento());
                    for (final ImagemSalva salva : salvas.getImagens()) {
                        for (final Sucesso sucesso : sucessos) {
                            if (salva.getNome() != null && salva.getNome().contentEquals(sucesso.getName())) {
                                salva.setEnviada(true);
                                break;
                            }
                        }
                    }
                    // Persists the sent flags before the completion check, so they survive even if
                    // a later step throws.
                    ImagensSalvasBox.save(salvas);
                    try {
                        Thread.sleep(2000);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    // done is true only when every stored image, not just this round's batch, is
                    // marked sent. For example, 4 stored images with 3 confirmed leave it false,
                    // and another round runs.
                    done = true;
                    for (final ImagemSalva salva : salvas.getImagens()) {
                        if (!salva.isEnviada()) {
                            done = false;
                            break;
                        }
                    }
                    // Copies the sent flags back to the caller's list by file name, which is why
                    // ImageCompressTask sends the source name rather than the copy's name.
                    for (final ImagemSalva salva : salvas.getImagens()) {
                        for (final ImagemFechamento fechamento : this.imagens) {
                            if (salva.isEnviada() && salva.getNome() != null
                                    && salva.getNome().contentEquals(fechamento.getArquivo().getName())){
                                fechamento.setEnviada(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during upload or bookkeeping ends the task at once with false,
                    // and the remaining rounds are skipped.
                    e.printStackTrace();
                    return false;
                }
            }
            if (done) break;
        }
        return done;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        super.onPostExecute(done);
        if (done) {
            FechamentoDialogUtil.submitFechamento(context);
        } else {
            FechamentoDialogUtil.dismissDialogAndAlertPhotoError(context);
        }
        try {
            App.getDatabase().closeThreadResources();
        } catch (final Exception e){
            e.printStackTrace();
        }
        System.gc();
    }
}
