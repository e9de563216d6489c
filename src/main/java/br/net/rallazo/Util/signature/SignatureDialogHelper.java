/*
 * Collects a customer's signature in a landscape dialog and hands the result back to the closing
 * activity that opened it. showSignatureDialog locks the activity to landscape and blocks its
 * screen. It wires a SignaturePad so that the confirm and clear buttons become usable only after a
 * finished stroke. On confirm, the bitmap is written to the activity's signature file, which is
 * created on first use from the ASSINATURA text and the contract code. The bitmap is then shown in
 * the activity's preview, the activity's confirmed and blocked flags are updated, and the
 * activity's own follow-up method runs. Every per-activity step goes through a private instanceof
 * chain that maps each supported activity type to that type's own accessor, so a new screen needs
 * a branch in all six chains; for an activity outside the chains the setters do nothing and the
 * getters return null.
 */
package br.net.rallazo.Util.signature;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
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
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.Util.ImageFileUtils;
import br.net.rallazo.data.atendimento.AtendimentoRepository;
import br.net.rallazo.tecnico.megabit.R;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.IOException;

// Shows the signature dialog for the closing screens and forwards each step to the concrete activity.
public class SignatureDialogHelper {

    /**
     * Records on the activity whether a signature is confirmed: true after a successful save,
     * false when the pad is cleared or saving throws an IOException. Each branch calls that type's
     * own setter, whose name varies by type, and the first matching instanceof wins. An activity
     * that matches no branch is left unchanged.
     */
    private static void setSignatureConfirmed(Activity activity, boolean confirmed) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setAssinaturaCarregada(confirmed);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setAssinaturaPresente(confirmed);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setAssinaturaPronta(confirmed);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setAssinaturaCarregada(confirmed);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setAssinaturaSalva(confirmed);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setAssinaturaPresente(confirmed);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setAssinado(confirmed);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setAssinaturaDisponivel(confirmed);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setAssinada(confirmed);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setAssinado(confirmed);
    }

    /**
     * Opens the signature dialog for the given service id and keeps the activity blocked until
     * confirm. The id is looked up through AtendimentoRepository twice: here for the client name
     * in the subtitle, and in the confirm handler for the contract code used to create the file.
     * Nothing is returned; the outcome reaches the activity only through the dispatch methods
     * below.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void showSignatureDialog(Activity activity, Long idAtendimento) {
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, which gives the pad a wide drawing area;
        // it is set before the size check below, which reads it back through
        // getRequestedOrientation.
        activity.setRequestedOrientation(0);

        final Dialog dialog = new Dialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated with no parent because setContentView attaches it to the dialog
        // window later; the suppression silences the lint warning about that null parent.
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_assinatura, null);

        // These views are found in the inflated dialog layout rather than in the activity, so they
        // exist before the dialog has any content.
        Button confirm = dialogView.findViewById(R.id.confirmar);
        Button clear = dialogView.findViewById(R.id.limpar);
        final SignaturePad pad = dialogView.findViewById(R.id.signature_pad);
        TextView subTitle = dialogView.findViewById(R.id.signature_pad_description);

        // Both buttons start disabled because the pad is empty, and only the onSigned callback
        // below turns them back on.
        clear.setEnabled(false);
        confirm.setEnabled(false);

        // onSigned() enables both buttons, and onStartSigning() and onClear() disable both.
        pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            // Fires when a stroke ends, so confirm becomes usable only once there is ink on the
            // pad.
            @Override
            public void onSigned() {
                clear.setEnabled(true);
                confirm.setEnabled(true);
            }

            // Disabling the buttons while a stroke is in progress keeps a half-drawn signature
            // from being confirmed or cleared mid-gesture.
            @Override
            public void onStartSigning() {
                clear.setEnabled(false);
                confirm.setEnabled(false);
            }

            @Override
            public void onClear() {
                clear.setEnabled(false);
                confirm.setEnabled(false);
            }
        });

        // The confirm steps run in a fixed order: save the file, update the preview, mark the
        // signature confirmed, restore portrait, unblock, let the activity react, then close. That
        // order means the activity's follow-up method sees the file written and both flags already
        // updated.
        confirm.setOnClickListener(v1 -> {
            try {
                // A file is created only when the activity has none yet, so repeated confirms on
                // the same activity overwrite one file instead of making new ones. When no service
                // record matches the id, getContractCode supplies 0L to createImageFile.
                if (getSignatureFile(activity) == null){
                    // setSignatureFile stores the new file on the activity, and the next line
                    // reads it back through getSignatureFile before writing the bitmap.
                    setSignatureFile(activity, ImageFileUtils.createImageFile(activity, TextoPadrao.ASSINATURA.getTexto(), getContractCode(idAtendimento)));
                }
                // getTransparentSignatureBitmap renders the strokes on a transparent background.
                // It is called again on the next line with no pad change in between, so the saved
                // file and the preview come from the same strokes.
                ImageFileUtils.saveBitmap(pad.getTransparentSignatureBitmap(), getSignatureFile(activity));
                getSignatureImageView(activity).setImageBitmap(pad.getTransparentSignatureBitmap());
                setSignatureConfirmed(activity, true);
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which undoes the landscape lock
                // set at the start of showSignatureDialog.
                activity.setRequestedOrientation(1);
                // Releases the block set just before dialog.show(); this is the only call in this
                // class that sets it back to false.
                setScreenBlocked(activity, false);
                // Runs the activity's own follow-up method only after the flags are set, so that
                // method can rely on them.
                refreshScreenAfterSignature(activity);
                // Dismissing last keeps the dialog open until every step above has completed
                // without an exception.
                dialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
                setSignatureConfirmed(activity, false);
            }
        });

        // Wipes the pad and withdraws confirmation but keeps the dialog open. The signature file
        // already stored on the activity and the preview image stay as they were.
        clear.setOnClickListener(v1 -> {
            pad.clear();
            // Confirm is disabled here directly as well, so it stays off right after the pad is
            // wiped.
            confirm.setEnabled(false);
            setSignatureConfirmed(activity, false);
        });

        // Appends the client name to the subtitle text already in the layout: a subtitle "X" and a
        // client "Y" become "X: Y". When no service record matches the id, the name is "" and the
        // text ends in ": ".
        subTitle.setText(String.format("%s: %s", subTitle.getText(), getClientName(idAtendimento)));

        dialog.setContentView(dialogView);
        // getWindow() is non-null here because the dialog has been created and given its content
        // view.
        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));

        // Reads the display size in pixels, which sizes the dialog window to fill the screen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // getRequestedOrientation returns the 0 set at the top of this method, so this branch
        // swaps the axes: a display read as 1080 by 1920 gives a window 1920 wide and 1080 high.
        if (activity.getRequestedOrientation() == 0)
            dialog.getWindow().setLayout(size.y, size.x);
        else
            dialog.getWindow().setLayout(size.x, size.y);

        // Lets the window's enter and return transitions overlap the activity's transitions.
        dialog.getWindow().setAllowEnterTransitionOverlap(true);
        dialog.getWindow().setAllowReturnTransitionOverlap(true);
        // Back presses and outside touches cannot close the dialog. The only dismiss in this class
        // is in the confirm handler, which is therefore the path that releases the landscape lock
        // and the screen block.
        dialog.setCancelable(false);

        // The block is set just before show and released on a successful confirm; the two calls
        // form a pair around the dialog's lifetime.
        setScreenBlocked(activity, true);
        dialog.show();
    }

    /**
     * Returns the signature file stored on the activity, or null when none has been set yet or the
     * type is in no branch. A null result makes the confirm handler create and store a new file
     * before saving.
     */
    private static File getSignatureFile(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            return ((FechInstFibraActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechInstRadioActivity)
            return ((FechInstRadioActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechInstTelefoneActivity)
            return ((FechInstTelefoneActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechInstInterligActivity)
            return ((FechInstInterligActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechInstLocaActivity)
            return ((FechInstLocaActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechInstPontoUltraActivity)
            return ((FechInstPontoUltraActivity) activity).getAssinaturaFile();
        else if (activity instanceof FechInstOutrosActivity)
            return ((FechInstOutrosActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechSupFibraActivity)
            return ((FechSupFibraActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechSupRadioActivity)
            return ((FechSupRadioActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechSupTelefoneActivity)
            return ((FechSupTelefoneActivity) activity).getAssinaturaFile();
        else if (activity instanceof FechSupInterligActivity)
            return ((FechSupInterligActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechSupPontoUltraActivity)
            return ((FechSupPontoUltraActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupLocaActivity)
            return ((FechSupLocaActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupOutrosActivity)
            return ((FechSupOutrosActivity) activity).getAssinatura();
        else if (activity instanceof FechRetiradaActivity)
            return ((FechRetiradaActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechMigraFibraActivity)
            return ((FechMigraFibraActivity) activity).getAssinaturaFile();
        else if (activity instanceof FechMigraRadioActivity)
            return ((FechMigraRadioActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechMigraTelefoneActivity)
            return ((FechMigraTelefoneActivity) activity).getSignatureFile();
        else if (activity instanceof FechMigraOutrosActivity)
            return ((FechMigraOutrosActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechTransfEndFibraActivity)
            return ((FechTransfEndFibraActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechTransfEndRadioActivity)
            return ((FechTransfEndRadioActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            return ((FechTransfEndTelefoneActivity) activity).getArquivoAssinatura();
        else if (activity instanceof FechTransfEndOutrosActivity)
            return ((FechTransfEndOutrosActivity) activity).getArquivoAssinatura();
        // Reached only by an activity whose type matches none of the branches above.
        return null;
    }

    /**
     * Looks up the service record by id on each call and returns its contract code. The value
     * feeds createImageFile the first time a file is made for an activity.
     */
    private static Long getContractCode(Long idAtendimento) {
        Atendimento atendimento = AtendimentoRepository.findById(idAtendimento);
        if (atendimento != null)
            return atendimento.getCodContrato();
        // Used when no record exists for the id, so file creation still receives a number.
        return 0L;
    }

    /**
     * Returns the ImageView where the activity shows the signature preview; the confirm handler
     * sets the freshly drawn bitmap on it. Each type exposes the view through its own getter.
     */
    private static ImageView getSignatureImageView(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            return ((FechInstFibraActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstRadioActivity)
            return ((FechInstRadioActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstTelefoneActivity)
            return ((FechInstTelefoneActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstInterligActivity)
            return ((FechInstInterligActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstLocaActivity)
            return ((FechInstLocaActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstPontoUltraActivity)
            return ((FechInstPontoUltraActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechInstOutrosActivity)
            return ((FechInstOutrosActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupFibraActivity)
            return ((FechSupFibraActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupRadioActivity)
            return ((FechSupRadioActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupTelefoneActivity)
            return ((FechSupTelefoneActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupInterligActivity)
            return ((FechSupInterligActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupPontoUltraActivity)
            return ((FechSupPontoUltraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupLocaActivity)
            return ((FechSupLocaActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechSupOutrosActivity)
            return ((FechSupOutrosActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechRetiradaActivity)
            return ((FechRetiradaActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechMigraFibraActivity)
            return ((FechMigraFibraActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechMigraRadioActivity)
            return ((FechMigraRadioActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechMigraTelefoneActivity)
            return ((FechMigraTelefoneActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechMigraOutrosActivity)
            return ((FechMigraOutrosActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechTransfEndFibraActivity)
            return ((FechTransfEndFibraActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechTransfEndRadioActivity)
            return ((FechTransfEndRadioActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            return ((FechTransfEndTelefoneActivity) activity).getPreviewAssinatura();
        else if (activity instanceof FechTransfEndOutrosActivity)
            return ((FechTransfEndOutrosActivity) activity).getPreviewAssinatura();
        // Reached only by an activity whose type matches none of the branches above.
        return null;
    }

    /**
     * Looks up the service record by id and returns the client name shown in the dialog subtitle.
     */
    private static String getClientName(Long idAtendimento) {
        Atendimento atendimento = AtendimentoRepository.findById(idAtendimento);
        if (atendimento != null)
            return atendimento.getNomeCliente();
        // The empty fallback leaves the subtitle ending in ": " instead of failing when the record
        // is missing.
        return "";
    }

    /**
     * Calls each activity's own follow-up method after the signature file is written and the
     * confirmed and blocked flags are set. The method name and its effect differ per type and live
     * in that activity. An activity outside the chain gets no follow-up.
     */
    private static void refreshScreenAfterSignature(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).salvarAssinaturaArquivo();
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).salvarAssinatura();
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).salvarAssinatura();
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).salvarAssinatura();
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).persistirAssinaturaArquivo();
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).saveAssinatura();
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).salvarArquivoAssinatura();
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).salvarAssinatura();
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).atualizarAssinaturaArquivo();
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).salvarAssinatura();
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).salvarAssinatura();
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).updateSignaturePath();
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).atualizarAssinaturaSalva();
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).persistirAssinatura();
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).salvarImagensPendentes();
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).salvarAssinatura();
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).removeSignaturePath();
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).registrarAssinatura();
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).salvarAssinatura();
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).excluirAssinatura();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).salvarAssinatura();
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).removerAssinaturaSalva();
    }

    /**
     * Stores a newly created signature file on the activity. It is called only when
     * getSignatureFile returned null, and the confirm handler then reads the file back through
     * getSignatureFile before saving the bitmap. An activity outside the chain keeps its previous
     * value.
     */
    private static void setSignatureFile(Activity activity, File signatureFile) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setAssinaturaFile(signatureFile);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setAssinaturaFile(signatureFile);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setAssinatura(signatureFile);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setAssinaturaFile(signatureFile);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setAssinatura(signatureFile);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setArquivoAssinatura(signatureFile);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setArquivoAssinatura(signatureFile);
    }

    /**
     * Sets the activity's blocked flag through that type's own setter: true just before the dialog
     * shows, false after a successful confirm. Types outside the chain are untouched, and nothing
     * in this class reads the flag back.
     */
    private static void setScreenBlocked(Activity activity, boolean screenBlocked) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setAssinaturaExistente(screenBlocked);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setAssinaturaSalva(screenBlocked);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setAssinaturaCarregada(screenBlocked);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setAssinaturaFeita(screenBlocked);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setAssinaturaSalva(screenBlocked);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setAssinado(screenBlocked);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setAssinaturaFeita(screenBlocked);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setAssinaturaFeita(screenBlocked);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setAssinaturaEmAndamento(screenBlocked);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setAssinaturaCarregada(screenBlocked);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setAssinaturaSalva(screenBlocked);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setAssinaturaRealizada(screenBlocked);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setAssinaturaFeita(screenBlocked);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setAssinaturaCarregada(screenBlocked);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setAssinaturaSalva(screenBlocked);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setAssinaturaFeita(screenBlocked);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setAssinaturaConfirmada(screenBlocked);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setAssinaturaCarregada(screenBlocked);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setAssinaturaExistente(screenBlocked);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setAssinaturaConcluida(screenBlocked);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setAssinaturaSalva(screenBlocked);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setAssinaturaSalva(screenBlocked);
    }

}
