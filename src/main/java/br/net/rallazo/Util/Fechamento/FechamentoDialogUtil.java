/*
 * Handles the two outcomes of the image-attachment step shared by many closing-flow activities:
 * installation, support, address transfer, migration and removal. Each static method receives the
 * screen as a Context, finds its concrete activity type through an instanceof chain, and calls
 * that activity's own getters and setters. The class keeps no state; every flag, dialog and button
 * it changes belongs to the activity passed in. The failure path only restores buttons and shows
 * an error on the UI thread. The success path works in two phases: it first marks and saves the
 * steps on the calling thread, then posts UI work that either moves the flow on to the movement
 * step or fills the preview and shows one preview card. Both methods cast the Context to Activity,
 * so they must be given an Activity instance.
 */
package br.net.rallazo.Util.Fechamento;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligViewUpdater;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaViewUpdater;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosVisibility;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioViews;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneVisibility;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraVisibility;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosPreviewHelper;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioPreviewHelper;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefonePreviewHelper;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaPreviewHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FibraCardsControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaControl;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioHelper;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneHelper;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraHelper;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosUi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioUi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneUi;
import br.net.rallazo.Activity.Migracao.Helpers.FechamentoMigracaoChecks;
import br.net.rallazo.Activity.SuporteDialogs.SuporteAlertHelper;
import br.net.rallazo.Activity.TransferenciaDialogs.TransferenciaAlertHelper;
import br.net.rallazo.Enum.StatusFechamento;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.tecnico.megabit.R;

/**
 * Package-private and made of static methods only, so it is called without an instance by code in
 * this package and holds nothing between calls.
 */
class FechamentoDialogUtil {
    /**
     * Called when attaching photos fails. It closes the activity's upload dialog, makes the image
     * navigation button or buttons visible again and shows the error message over the view with id
     * drawer. It changes nothing in the saved steps, unlike submitFechamento.
     */
    static void dismissDialogAndAlertPhotoError(Context context) {
        // The work is wrapped in a Runnable and handed to runOnUiThread because it dismisses
        // dialogs and changes view visibility, which Android allows only on the main thread. This
        // lets the method be called from any thread.
        Runnable runnable = () -> {
            // Set by every matched branch below. The final else returns early, so the variable is
            // always assigned by the time the shared line after the chain makes it visible.
            Button avancarImagem;
            // Each branch casts the context to one activity type, dismisses that activity's own
            // upload dialog and picks the button that the shared step after the chain will show.
            // Each activity exposes its dialog and buttons under different getter names, so the
            // chain cannot be collapsed into one call.
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).getDialogUploadImagensAtual().dismiss();
                // In the installation branches only one button is picked: the advance button for
                // images. It becomes visible at the shared step after the chain.
                avancarImagem = ((FechInstFibraActivity) context).getAvancarImagem();
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).getDialogEnvioImagens().dismiss();
                // Same installation pattern as the fiber branch, using this activity's own getter
                // names for the dialog and the advance button.
                avancarImagem = ((FechInstRadioActivity) context).getAvancarImagemButton();
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).getDialogImagens().dismiss();
                // Telephone installation follows the installation pattern: one dialog dismissed
                // and one advance button re-shown.
                avancarImagem = ((FechInstTelefoneActivity) context).getAvancarImagem();
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).getDialogUploadAlias().dismiss();
                // Interconnection installation uses the same one-button pattern with its own
                // getters.
                avancarImagem = ((FechInstInterligActivity) context).getBotaoAvancarImagem();
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).getDialogUploadFotos().dismiss();
                // Location installation uses the same one-button pattern with its own getters.
                avancarImagem = ((FechInstLocaActivity) context).getBotaoAvancarImagem();
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).getUploadDialog().dismiss();
                // Point installation uses the same one-button pattern; its dialog getter is
                // getUploadDialog.
                avancarImagem = ((FechInstPontoUltraActivity) context).getAvancarImagem();
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).getDialogEnvioImagensAlt().dismiss();
                // Other-service installation uses the same one-button pattern; it dismisses the
                // dialog returned by getDialogEnvioImagensAlt.
                avancarImagem = ((FechInstOutrosActivity) context).getAvancarImagem();
            } else if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).getDialogoEnvioImagens().dismiss();
                ((FechSupFibraActivity) context).getBotaoAvancarImagem().setVisibility(View.VISIBLE);
                // Support branches show the advance button directly on the line above, then store
                // the back button in avancarImagem. After the shared step, both the advance and
                // back buttons end up visible.
                avancarImagem = ((FechSupFibraActivity) context).getBotaoVoltarImagem();
            } else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).getDialogoEnvioImagensSecundario().dismiss();
                ((FechSupRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Same two-button pattern as the fiber support branch: advance shown here, back
                // shown at the shared step.
                avancarImagem = ((FechSupRadioActivity) context).getVoltarImagem();
            } else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).getDialogImagens().dismiss();
                ((FechSupTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Telephone support follows the same two-button pattern.
                avancarImagem = ((FechSupTelefoneActivity) context).getVoltarImagem();
            } else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).getDialogImagens().dismiss();
                ((FechSupInterligActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Interconnection support follows the same two-button pattern.
                avancarImagem = ((FechSupInterligActivity) context).getVoltarImagem();
            } else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).getDialogImagens().dismiss();
                ((FechSupLocaActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Location support follows the same two-button pattern.
                avancarImagem = ((FechSupLocaActivity) context).getVoltarImagem();
            } else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).getDialogImagens().dismiss();
                ((FechSupPontoUltraActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Point support follows the same two-button pattern.
                avancarImagem = ((FechSupPontoUltraActivity) context).getVoltarImagem();
            } else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).getDialogoImagens().dismiss();
                ((FechSupOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Other-service support follows the same two-button pattern; its dialog getter is
                // getDialogoImagens.
                avancarImagem = ((FechSupOutrosActivity) context).getVoltarImagem();
            } else if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).getDialogImagensAdicionais().dismiss();
                ((FechTransfEndFibraActivity) context).getBotaoAvancarImagem().setVisibility(View.VISIBLE);
                // Address-transfer branches repeat the support pattern. The advance button is
                // shown here and the back button is shown at the shared step.
                avancarImagem = ((FechTransfEndFibraActivity) context).getBotaoVoltarImagem();
            } else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).getDialogImagensEnviadas().dismiss();
                ((FechTransfEndRadioActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Radio transfer follows the same two-button pattern.
                avancarImagem = ((FechTransfEndRadioActivity) context).getVoltarImagem();
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).getDialogImagens().dismiss();
                ((FechTransfEndTelefoneActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Telephone transfer follows the same two-button pattern.
                avancarImagem = ((FechTransfEndTelefoneActivity) context).getVoltarImagem();
            } else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).getDialogImagens().dismiss();
                ((FechTransfEndOutrosActivity) context).getAvancarImagem().setVisibility(View.VISIBLE);
                // Other-service transfer follows the same two-button pattern; its back button
                // getter is getBotaoVoltarImagem.
                avancarImagem = ((FechTransfEndOutrosActivity) context).getBotaoVoltarImagem();
            } else if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getDialogAtendimento().dismiss();
                // The removal branch dismisses the dialog returned by getDialogAtendimento and
                // re-shows only getBotaoAvancar, so one button ends up visible.
                avancarImagem = ((FechRetiradaActivity) context).getBotaoAvancar();
            } else if (context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).getDialogImagensSecundario().dismiss();
                // Migration branches go back to the installation pattern: one dialog dismissed and
                // one advance button re-shown.
                avancarImagem = ((FechMigraFibraActivity) context).getBotaoAvancarImagem();
            } else if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).getDialogImagens().dismiss();
                // Radio migration uses the same one-button pattern.
                avancarImagem = ((FechMigraRadioActivity) context).getAvancarImagem();
            } else if (context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).getDialogImagens().dismiss();
                // Telephone migration uses the same one-button pattern.
                avancarImagem = ((FechMigraTelefoneActivity) context).getAvancarImagem();
            } else if (context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).getDialogPreviewImagens().dismiss();
                // Other-service migration uses the same one-button pattern; its dialog getter is
                // getDialogPreviewImagens.
                avancarImagem = ((FechMigraOutrosActivity) context).getAvancarImagem();
            } else {
                // Reached for any Activity not listed above. The same error message is still
                // shown, but no dialog is dismissed and no button changes. The return is needed
                // because avancarImagem is never assigned on this path.
                Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Anexar Fotos.");
                return;
            }
            // Shared step for every matched branch. It shows the button chosen above, which is the
            // back button in the support and transfer branches.
            avancarImagem.setVisibility(View.VISIBLE);
            // The text matches the fallback branch, so the user sees the same error whatever the
            // activity type. It is shown over the view with id drawer, which must exist in each
            // activity's layout.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Erro ao Anexar Fotos.");
        };
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Called when the photos were sent successfully. The chain at the end of the method runs
     * synchronously on the calling thread: it sets the activity's anexarImagem step flag and
     * persists the steps. Only after that is the Runnable built here handed to runOnUiThread,
     * which advances the screen. If the caller is already on the main thread, runOnUiThread runs
     * the Runnable at once, before this method returns.
     */
    static void submitFechamento(Context context) {
        // Built here but not run until the last line. Its branches read activity state after the
        // steps have already been marked and saved.
        Runnable runnable = () -> {
            // Each installation branch clears the activity's image-stage flag, dismisses its send
            // dialog and resolves a closing code. The code decides between the stock movement
            // screen and the preview.
            if (context instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) context).setImagensPendentes(false);
                ((FechInstFibraActivity) context).getDialogUploadImagens().dismiss();
                // Stays 0L when neither the closing record nor the activation data has a code, so
                // fromCodigo is still called with a number.
                long codigoFechamento = 0L;
                // The closing record takes priority. getCodFechamento is checked for null before
                // it is read because the value is unboxed into the primitive long, and a null
                // would throw.
                if (((FechInstFibraActivity) context).getFechamento() != null && ((FechInstFibraActivity) context).getFechamento().getCodFechamento() != null) {
                    // The code from the closing record wins even when the activation data also
                    // holds an id.
                    codigoFechamento = ((FechInstFibraActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstFibraActivity) context).getAtivarPlano() != null && ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback source. For example, with no closing record and activation data
                    // whose getIdFechamento returns 7, the code becomes 7 and 7 is passed to
                    // fromCodigo.
                    codigoFechamento = ((FechInstFibraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Only a code that fromCodigo maps to INSTALACAO_CONCLUIDA goes to stock movement.
                // Every other result, including whatever 0L maps to, takes the preview branch.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstFibraActivity) context).tratarMovimentacaoEstoque();
                } else {
                    ((FechInstFibraActivity) context).preencherPreview();
                    // After the preview is filled, the step given by the value of
                    // FechamentoStep.TemMovimentacaoEquipamento is displayed through
                    // FechInstFibraViews.exibirEtapa.
                    FechInstFibraViews.exibirEtapa(FechInstFibraViews.FechamentoStep.TemMovimentacaoEquipamento.getValue());
                }
            } else if (context instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) context).setFotoPendente(false);
                ((FechInstRadioActivity) context).getDialogEnvioImagens2().dismiss();
                // Radio installation resolves the code the same way: closing record first, then
                // activation data, otherwise 0L.
                long codigoFechamento = 0L;
                // Same null checks as the fiber branch, so the Long is unboxed only when it is
                // present.
                if (((FechInstRadioActivity) context).getFechamento() != null && ((FechInstRadioActivity) context).getFechamento().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstRadioActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstRadioActivity) context).getAtivarPlano() != null && ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstRadioActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A completed installation shows the movement buttons instead of the preview.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstRadioActivity) context).mostrarBotoesMovimentacao();
                } else {
                    ((FechInstRadioActivity) context).preencherPreview();
                    // Eleven visibility arguments: only the ninth is VISIBLE and the rest are
                    // GONE, so exactly one card shows after the preview is filled.
                    FechInstRadioViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) context).setAguardandoFoto(false);
                ((FechInstTelefoneActivity) context).getDialogImagensAtual().dismiss();
                // Telephone installation resolves the code with the same priority and default.
                long codigoFechamento = 0L;
                // Same null checks before unboxing.
                if (((FechInstTelefoneActivity) context).getFechamento() != null && ((FechInstTelefoneActivity) context).getFechamento().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstTelefoneActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstTelefoneActivity) context).getAtivarPlano() != null && ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstTelefoneActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // Unlike the other installation branches, this one compares with
                // HABILITACAO_TELEFONIA. A code that maps to INSTALACAO_CONCLUIDA therefore goes
                // to the preview here.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.HABILITACAO_TELEFONIA) {
                    ((FechInstTelefoneActivity) context).atualizarTelaMovimentacao();
                } else {
                    ((FechInstTelefoneActivity) context).atualizarPreview();
                    // Ten arguments with only the eighth VISIBLE, so one card shows.
                    FechInstTelefoneVisibility.mostrarCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) context).setImagensAlteradas(false);
                ((FechInstInterligActivity) context).getDialogUploadAtual().dismiss();
                // Interconnection installation resolves the code the same way.
                long codigoFechamento = 0L;
                // Same null checks before unboxing.
                if (((FechInstInterligActivity) context).getFechamento() != null && ((FechInstInterligActivity) context).getFechamento().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstInterligActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstInterligActivity) context).getAtivarPlano() != null && ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstInterligActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A completed installation opens stock movement through
                // mostrarMovimentacaoEstoque.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstInterligActivity) context).mostrarMovimentacaoEstoque();
                } else {
                    ((FechInstInterligActivity) context).preencherPreview();
                    // Ten arguments with only the eighth VISIBLE.
                    FechInstInterligViewUpdater.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) context).setFlagEtapaImagens(false);
                ((FechInstLocaActivity) context).getDialogUploadImagens().dismiss();
                // Location installation resolves the code the same way.
                long codigoFechamento = 0L;
                // This activity exposes its closing record through getFechamentoAtual rather than
                // getFechamento. The priority and null checks are the same.
                if (((FechInstLocaActivity) context).getFechamentoAtual() != null && ((FechInstLocaActivity) context).getFechamentoAtual().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstLocaActivity) context).getFechamentoAtual().getCodFechamento();
                } else if (((FechInstLocaActivity) context).getAtivarPlano() != null && ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstLocaActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A completed installation shows the movement stage.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstLocaActivity) context).mostrarEtapaMovimentacao();
                } else {
                    ((FechInstLocaActivity) context).mostrarPreview();
                    // Ten arguments with only the eighth VISIBLE.
                    FechInstLocaViewUpdater.exibirCards(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) context).setImagePending(false);
                ((FechInstPontoUltraActivity) context).getPendingUploadDialog().dismiss();
                // Point installation resolves the code the same way.
                long codigoFechamento = 0L;
                // Same null checks before unboxing.
                if (((FechInstPontoUltraActivity) context).getFechamento() != null && ((FechInstPontoUltraActivity) context).getFechamento().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstPontoUltraActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstPontoUltraActivity) context).getAtivarPlano() != null && ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstPontoUltraActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A completed installation updates the movement layout; any other code updates the
                // summary.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstPontoUltraActivity) context).updateMovementLayout();
                } else {
                    ((FechInstPontoUltraActivity) context).updateSummary();
                    // Ten arguments with only the eighth VISIBLE.
                    FechInstPontoUltraViews.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) context).setCapturandoImagem(false);
                ((FechInstOutrosActivity) context).getDialogEnvioImagens().dismiss();
                // Other-service installation resolves the code the same way.
                long codigoFechamento = 0L;
                // Same null checks before unboxing.
                if (((FechInstOutrosActivity) context).getFechamento() != null && ((FechInstOutrosActivity) context).getFechamento().getCodFechamento() != null) {
                    // The closing record's code is used first.
                    codigoFechamento = ((FechInstOutrosActivity) context).getFechamento().getCodFechamento();
                } else if (((FechInstOutrosActivity) context).getAtivarPlano() != null && ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao() != null
                        && ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento() != null) {
                    // Fallback to the activation data's closing id.
                    codigoFechamento = ((FechInstOutrosActivity) context).getAtivarPlano().getDadosAtivacao().getIdFechamento();
                }
                // A completed installation configures movement; any other code refreshes the
                // closing preview.
                if (StatusFechamento.fromCodigo(codigoFechamento) == StatusFechamento.INSTALACAO_CONCLUIDA) {
                    ((FechInstOutrosActivity) context).configurarMovimentacao();
                } else {
                    ((FechInstOutrosActivity) context).atualizarPreviewFechamento();
                    // Ten arguments with only the eighth VISIBLE.
                    FechInstOutrosVisibility.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) context).setAguardandoFoto(false);
                ((FechMigraFibraActivity) context).getDialogImagens().dismiss();
                // Fiber and radio migrations hand the decision to
                // FechamentoMigracaoChecks.isFechamentoResolvido. It receives both the closing
                // record and the activation plan, so no code is resolved locally.
                if (FechamentoMigracaoChecks.isFechamentoResolvido(((FechMigraFibraActivity) context).getFechamento(), ((FechMigraFibraActivity) context).getAtivarPlano())) {
                    ((FechMigraFibraActivity) context).exibirEtapaMovimentacao();
                } else {
                    ((FechMigraFibraActivity) context).preencherPreviewFinal();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FechMigraFibraVisibility.applyCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) context).setMostrandoImagens(false);
                ((FechMigraRadioActivity) context).getDialogUpload().dismiss();
                // Radio migration makes the same two-input check, using this activity's selected
                // closing record.
                if (FechamentoMigracaoChecks.isFechamentoResolvido(((FechMigraRadioActivity) context).getFechamentoSelecionado(), ((FechMigraRadioActivity) context).getAtivarPlano())) {
                    ((FechMigraRadioActivity) context).mostrarPainelAtual();
                } else {
                    ((FechMigraRadioActivity) context).preencherResumo();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FechMigraRadioPreviewHelper.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) context).setAssinado(false);
                ((FechMigraTelefoneActivity) context).getDialogEnvioImagens().dismiss();
                // Telephone and other-service migrations look only at the closing record. A
                // solved closing goes on to movement, as their own image step does.
                if (FechamentoMigracaoChecks.isFechamentoSolucionado(((FechMigraTelefoneActivity) context).getFechamento())) {
                    ((FechMigraTelefoneActivity) context).avancarMovimentacao();
                } else {
                    ((FechMigraTelefoneActivity) context).preencherPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechMigraTelefonePreviewHelper.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) context).setFotoPendente(false);
                ((FechMigraOutrosActivity) context).getDialogImagens().dismiss();
                // Same check on the closing record alone, as in the telephone migration branch
                // above.
                if (FechamentoMigracaoChecks.isFechamentoSolucionado(((FechMigraOutrosActivity) context).getFechamento())) {
                    ((FechMigraOutrosActivity) context).atualizarMovimentacao();
                } else {
                    ((FechMigraOutrosActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechMigraOutrosPreviewHelper.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) context).setEmAnexoImagem(false);
                ((FechSupFibraActivity) context).getDialogoImagem().dismiss();
                // Support branches ask SuporteAlertHelper whether the closing record is solved. A
                // solved record moves on to movement; otherwise the final preview is filled.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupFibraActivity) context).getFechamentoAtual())) {
                    ((FechSupFibraActivity) context).avancarEtapaMovimentacao();
                } else {
                    ((FechSupFibraActivity) context).preencherPreviewFinal();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FibraCardsControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) context).setAguardandoFoto(false);
                ((FechSupRadioActivity) context).getDialogoEnvioImagens().dismiss();
                // Radio support makes the same solved check; a solved record goes to the next
                // stage.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupRadioActivity) context).getFechamento())) {
                    ((FechSupRadioActivity) context).exibirProximaEtapa();
                } else {
                    ((FechSupRadioActivity) context).atualizarPreviewFinal();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FechSupRadioHelper.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) context).setFotoTirada(false);
                ((FechSupTelefoneActivity) context).getDialogCarregamentoImagens().dismiss();
                // Telephone support makes the same solved check.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupTelefoneActivity) context).getFechamento())) {
                    ((FechSupTelefoneActivity) context).avancarMovimentacao();
                } else {
                    ((FechSupTelefoneActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechSupTelefoneHelper.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) context).setAguardandoImagem(false);
                ((FechSupInterligActivity) context).getDialogAguardando().dismiss();
                // Interconnection support checks the record returned by getFechamentoAtual.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupInterligActivity) context).getFechamentoAtual())) {
                    ((FechSupInterligActivity) context).atualizarMovimentacao();
                } else {
                    ((FechSupInterligActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechSupInterligControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) context).setEmFluxoImagens(false);
                ((FechSupLocaActivity) context).getDialogImagensAlternativo().dismiss();
                // Location support makes the same solved check.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupLocaActivity) context).getFechamento())) {
                    ((FechSupLocaActivity) context).avancarParaMovimentacao();
                } else {
                    ((FechSupLocaActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechSupLocaControl.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) context).setEmFluxoImagens(false);
                ((FechSupPontoUltraActivity) context).getDialogImagensAlternativo().dismiss();
                // Point support makes the same solved check.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupPontoUltraActivity) context).getFechamento())) {
                    ((FechSupPontoUltraActivity) context).avancarParaMovimentacao();
                } else {
                    ((FechSupPontoUltraActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechSupPontoUltraHelper.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) context).setEmImagens(false);
                ((FechSupOutrosActivity) context).getDialogoEnvioImagens().dismiss();
                // Other-service support applies the movement visibility when the record is solved.
                if (SuporteAlertHelper.isFechamentoSolucionado(((FechSupOutrosActivity) context).getFechamento())) {
                    ((FechSupOutrosActivity) context).aplicarVisibilidadeMovimentacoes();
                } else {
                    ((FechSupOutrosActivity) context).atualizarPreview();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechSupOutrosHelper.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) context).setEtapaImagens(false);
                ((FechTransfEndFibraActivity) context).getDialogEnvioImagens().dismiss();
                // Address-transfer branches use TransferenciaAlertHelper's solved check on the
                // closing record and choose between movement and preview in the same way as
                // support.
                if (TransferenciaAlertHelper.isFechamentoSolucionado(((FechTransfEndFibraActivity) context).getFechamento())) {
                    ((FechTransfEndFibraActivity) context).aplicarEtapasMovimentacao();
                } else {
                    ((FechTransfEndFibraActivity) context).atualizarPreview();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FechTransfEndFibraHelper.setCardsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) context).setFotoPendente(false);
                ((FechTransfEndRadioActivity) context).getDialogImagens().dismiss();
                // Radio transfer makes the same solved check.
                if (TransferenciaAlertHelper.isFechamentoSolucionado(((FechTransfEndRadioActivity) context).getFechamento())) {
                    ((FechTransfEndRadioActivity) context).atualizarMovimentacao();
                } else {
                    ((FechTransfEndRadioActivity) context).atualizarPreview();
                    // Thirteen arguments with only the eleventh VISIBLE.
                    FechTransfEndRadioUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) context).setImagensAlteradas(false);
                ((FechTransfEndTelefoneActivity) context).getDialogImagensPreview().dismiss();
                // Telephone transfer checks getFechamentoAtual; a solved record shows the next
                // stage.
                if (TransferenciaAlertHelper.isFechamentoSolucionado(((FechTransfEndTelefoneActivity) context).getFechamentoAtual())) {
                    ((FechTransfEndTelefoneActivity) context).mostrarProximaEtapa();
                } else {
                    ((FechTransfEndTelefoneActivity) context).preencherPreviewCompleto();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechTransfEndTelefoneUi.exibirEtapas(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) context).setEtapaImagemPendente(false);
                ((FechTransfEndOutrosActivity) context).getDialogImagensAux().dismiss();
                // For other-service transfer, a solved record moves on through
                // avancarDadosMapeamentoEvent instead of a movement method.
                if (TransferenciaAlertHelper.isFechamentoSolucionado(((FechTransfEndOutrosActivity) context).getFechamento())) {
                    ((FechTransfEndOutrosActivity) context).avancarDadosMapeamentoEvent();
                } else {
                    ((FechTransfEndOutrosActivity) context).atualizarResumo();
                    // Twelve arguments with only the tenth VISIBLE.
                    FechTransfEndOutrosUi.applyCardVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (context instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) context).getDialogFinalizar().dismiss();
                ((FechRetiradaActivity) context).salvarEtapas();
                ((FechRetiradaActivity) context).setAssinaturaFeita(false);
                // Removal has no solved check and always lands on the fifth of seven cards. It
                // also saves its steps here on the UI thread, because the first phase called
                // iniciarFinalizacao for it instead of a save method.
                FechRetiradaPreviewHelper.aplicarVisibilidadeCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }

            // Runs after whichever branch matched, and also when none did. An unknown activity
            // therefore still gets the success message, with no steps marked or saved and no
            // screen change.
            Functions.alertInfor(((Activity) context).findViewById(R.id.drawer), "Envio realizado com sucesso.");
        };
        // First phase, run on the calling thread before anything is posted. Setting anexarImagem
        // before the save call makes the persisted steps include it. Each activity names its save
        // method differently: salvarEtapas, persistirEtapas or saveEtapas. The removal activity
        // instead calls iniciarFinalizacao.
        if (context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstFibraActivity) context).salvarEtapas();
        } else if (context instanceof FechInstRadioActivity) {
            ((FechInstRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstRadioActivity) context).salvarEtapas();
        } else if (context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstTelefoneActivity) context).salvarEtapas();
        } else if (context instanceof FechInstInterligActivity) {
            ((FechInstInterligActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstInterligActivity) context).salvarEtapas();
        } else if (context instanceof FechInstLocaActivity) {
            ((FechInstLocaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstLocaActivity) context).persistirEtapas();
        } else if (context instanceof FechInstPontoUltraActivity) {
            ((FechInstPontoUltraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstPontoUltraActivity) context).saveEtapas();
        } else if (context instanceof FechInstOutrosActivity) {
            ((FechInstOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechInstOutrosActivity) context).salvarEtapas();
        } else if (context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupFibraActivity) context).salvarEtapas();
        } else if (context instanceof FechSupRadioActivity) {
            ((FechSupRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupRadioActivity) context).salvarEtapas();
        } else if (context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupTelefoneActivity) context).salvarEtapas();
        } else if (context instanceof FechSupInterligActivity) {
            ((FechSupInterligActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupInterligActivity) context).salvarEtapas();
        } else if (context instanceof FechSupLocaActivity) {
            ((FechSupLocaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupLocaActivity) context).saveEtapas();
        } else if (context instanceof FechSupPontoUltraActivity) {
            ((FechSupPontoUltraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupPontoUltraActivity) context).saveEtapas();
        } else if (context instanceof FechSupOutrosActivity) {
            ((FechSupOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechSupOutrosActivity) context).salvarEtapas();
        } else if (context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndFibraActivity) context).salvarEtapas();
        } else if (context instanceof FechTransfEndRadioActivity) {
            ((FechTransfEndRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndRadioActivity) context).salvarEtapas();
        } else if (context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndTelefoneActivity) context).salvarEtapas();
        } else if (context instanceof FechTransfEndOutrosActivity) {
            ((FechTransfEndOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechTransfEndOutrosActivity) context).salvarEtapas();
        } else if (context instanceof FechRetiradaActivity) {
            ((FechRetiradaActivity) context).getEtapas().setAnexarImagem(true);
            ((FechRetiradaActivity) context).iniciarFinalizacao();
        } else if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraFibraActivity) context).salvarEtapas();
        } else if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraRadioActivity) context).salvarEtapas();
        } else if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraTelefoneActivity) context).saveEtapas();
        } else if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).getEtapas().setAnexarImagem(true);
            ((FechMigraOutrosActivity) context).salvarEtapas();
        }
        ((Activity) context).runOnUiThread(runnable);
    }
}
