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
     * Each dispatcher in this class checks the same closing activities by exact type and calls the
     * matching method. An activity not listed is silently ignored, so a new closing screen must be
     * added to all six dispatchers.
     */
    private static void setSignatureConfirmed(Activity activity, boolean confirmed) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setSignatureConfirmed(confirmed);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setSignatureConfirmed(confirmed);
    }

    /**
     * Opens the non-cancelable signature dialog for the given service record. It locks the host
     * activity in landscape and keeps it blocked until a signature is confirmed and saved.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void showSignatureDialog(Activity activity, Long idAtendimento) {
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. The pad is signed in landscape, and only
        // a successful confirm sets the activity back to portrait.
        activity.setRequestedOrientation(0);

        // The dialog is created before the views so the confirm listener can dismiss it.
        final Dialog dialog = new Dialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated with a null parent because it is handed to the dialog afterwards.
        // Any layout parameters on the root element are therefore dropped, and the size is set on
        // the window below.
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_assinatura, null);

        Button confirm = dialogView.findViewById(R.id.confirmar);
        Button clear = dialogView.findViewById(R.id.limpar);
        final SignaturePad pad = dialogView.findViewById(R.id.signature_pad);
        TextView subTitle = dialogView.findViewById(R.id.signature_pad_description);

        // Both buttons start disabled. Only the pad listener below enables them, so an empty pad
        // cannot be confirmed.
        clear.setEnabled(false);
        confirm.setEnabled(false);

        // onSigned() enables both buttons, and onStartSigning() and onClear() disable both.
        pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                clear.setEnabled(true);
                confirm.setEnabled(true);
            }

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

        // These steps run in this order so the activity is marked confirmed only after the bitmap
        // has been written. If saving throws IOException, the dialog stays open, the activity
        // stays blocked and in landscape, and the flag is forced to false so the user can try
        // again.
        confirm.setOnClickListener(v1 -> {
            try {
                // The file is created once per activity and then reused, so confirming again
                // overwrites the same file instead of creating another.
                if (getSignatureFile(activity) == null){
                    // When no service record exists for the id, the contract code used in the file
                    // name is 0.
                    setSignatureFile(activity, ImageFileUtils.createImageFile(activity, TextoPadrao.ASSINATURA.getTexto(), getContractCode(idAtendimento)));
                }
                // The transparent bitmap is requested twice, once for the file and once for the
                // preview, both from the current pad contents.
                ImageFileUtils.saveBitmap(pad.getTransparentSignatureBitmap(), getSignatureFile(activity));
                getSignatureImageView(activity).setImageBitmap(pad.getTransparentSignatureBitmap());
                setSignatureConfirmed(activity, true);
                // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which undoes the landscape
                // request made when the dialog opened.
                activity.setRequestedOrientation(1);
                // The activity is unblocked before its refresh runs, and the dialog is dismissed
                // last.
                setScreenBlocked(activity, false);
                refreshScreenAfterSignature(activity);
                dialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
                setSignatureConfirmed(activity, false);
            }
        });

        // Clearing neither deletes nor forgets the signature file. It only wipes the pad and
        // resets the confirmed flag, so a later confirm overwrites the same file.
        clear.setOnClickListener(v1 -> {
            pad.clear();
            confirm.setEnabled(false);
            setSignatureConfirmed(activity, false);
        });

        // The client name is appended to the description text from the layout, giving
        // "<description>: <name>". With no record found the name is empty and the text ends in ":
        // ".
        subTitle.setText(String.format("%s: %s", subTitle.getText(), getClientName(idAtendimento)));

        dialog.setContentView(dialogView);
        // This replaces the default dialog background with a translucent drawable.
        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The rotation requested at the top of this method is applied asynchronously, so the
        // display size read here can still be the portrait one. When landscape was requested,
        // width and height are swapped so the dialog fills the rotated screen. For example, a
        // reported 1080 x 1920 gives a window 1920 wide and 1080 tall.
        if (activity.getRequestedOrientation() == 0)
            dialog.getWindow().setLayout(size.y, size.x);
        else
            dialog.getWindow().setLayout(size.x, size.y);

        dialog.getWindow().setAllowEnterTransitionOverlap(true);
        dialog.getWindow().setAllowReturnTransitionOverlap(true);
        // Back presses and outside touches cannot close the dialog. The confirm handler is
        // therefore the only path that dismisses it, restores portrait and unblocks the activity.
        dialog.setCancelable(false);

        // The activity is blocked before the dialog appears. setScreenBlocked(false) is only
        // called after a successful confirm.
        setScreenBlocked(activity, true);
        dialog.show();
    }

    /**
     * Returns the activity's current signature file. It is null when no file has been created yet
     * or when the activity is not one of the listed types.
     */
    private static File getSignatureFile(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            return ((FechInstFibraActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstRadioActivity)
            return ((FechInstRadioActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstTelefoneActivity)
            return ((FechInstTelefoneActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstInterligActivity)
            return ((FechInstInterligActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstLocaActivity)
            return ((FechInstLocaActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstPontoUltraActivity)
            return ((FechInstPontoUltraActivity) activity).getSignatureFile();
        else if (activity instanceof FechInstOutrosActivity)
            return ((FechInstOutrosActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupFibraActivity)
            return ((FechSupFibraActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupRadioActivity)
            return ((FechSupRadioActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupTelefoneActivity)
            return ((FechSupTelefoneActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupInterligActivity)
            return ((FechSupInterligActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupPontoUltraActivity)
            return ((FechSupPontoUltraActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupLocaActivity)
            return ((FechSupLocaActivity) activity).getSignatureFile();
        else if (activity instanceof FechSupOutrosActivity)
            return ((FechSupOutrosActivity) activity).getSignatureFile();
        else if (activity instanceof FechRetiradaActivity)
            return ((FechRetiradaActivity) activity).getSignatureFile();
        else if (activity instanceof FechMigraFibraActivity)
            return ((FechMigraFibraActivity) activity).getSignatureFile();
        else if (activity instanceof FechMigraRadioActivity)
            return ((FechMigraRadioActivity) activity).getSignatureFile();
        else if (activity instanceof FechMigraTelefoneActivity)
            return ((FechMigraTelefoneActivity) activity).getSignatureFile();
        else if (activity instanceof FechMigraOutrosActivity)
            return ((FechMigraOutrosActivity) activity).getSignatureFile();
        else if (activity instanceof FechTransfEndFibraActivity)
            return ((FechTransfEndFibraActivity) activity).getSignatureFile();
        else if (activity instanceof FechTransfEndRadioActivity)
            return ((FechTransfEndRadioActivity) activity).getSignatureFile();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            return ((FechTransfEndTelefoneActivity) activity).getSignatureFile();
        else if (activity instanceof FechTransfEndOutrosActivity)
            return ((FechTransfEndOutrosActivity) activity).getSignatureFile();
        // This return is reached for any activity type not listed above.
        return null;
    }

    /**
     * Returns the contract code of the record, or 0 when no record exists for the id.
     */
    private static Long getContractCode(Long idAtendimento) {
        Atendimento atendimento = AtendimentoRepository.findById(idAtendimento);
        if (atendimento != null)
            return atendimento.getCodContrato();
        return 0L;
    }

    /**
     * Returns the view that previews the confirmed signature, or null for an activity type not
     * listed.
     */
    private static ImageView getSignatureImageView(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            return ((FechInstFibraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstRadioActivity)
            return ((FechInstRadioActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstTelefoneActivity)
            return ((FechInstTelefoneActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstInterligActivity)
            return ((FechInstInterligActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstLocaActivity)
            return ((FechInstLocaActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstPontoUltraActivity)
            return ((FechInstPontoUltraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechInstOutrosActivity)
            return ((FechInstOutrosActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupFibraActivity)
            return ((FechSupFibraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupRadioActivity)
            return ((FechSupRadioActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupTelefoneActivity)
            return ((FechSupTelefoneActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupInterligActivity)
            return ((FechSupInterligActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupPontoUltraActivity)
            return ((FechSupPontoUltraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupLocaActivity)
            return ((FechSupLocaActivity) activity).getSignatureImageView();
        else if (activity instanceof FechSupOutrosActivity)
            return ((FechSupOutrosActivity) activity).getSignatureImageView();
        else if (activity instanceof FechRetiradaActivity)
            return ((FechRetiradaActivity) activity).getSignatureImageView();
        else if (activity instanceof FechMigraFibraActivity)
            return ((FechMigraFibraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechMigraRadioActivity)
            return ((FechMigraRadioActivity) activity).getSignatureImageView();
        else if (activity instanceof FechMigraTelefoneActivity)
            return ((FechMigraTelefoneActivity) activity).getSignatureImageView();
        else if (activity instanceof FechMigraOutrosActivity)
            return ((FechMigraOutrosActivity) activity).getSignatureImageView();
        else if (activity instanceof FechTransfEndFibraActivity)
            return ((FechTransfEndFibraActivity) activity).getSignatureImageView();
        else if (activity instanceof FechTransfEndRadioActivity)
            return ((FechTransfEndRadioActivity) activity).getSignatureImageView();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            return ((FechTransfEndTelefoneActivity) activity).getSignatureImageView();
        else if (activity instanceof FechTransfEndOutrosActivity)
            return ((FechTransfEndOutrosActivity) activity).getSignatureImageView();
        return null;
    }

    /**
     * Returns the client name of the record, or an empty string when no record exists for the id.
     */
    private static String getClientName(Long idAtendimento) {
        Atendimento atendimento = AtendimentoRepository.findById(idAtendimento);
        if (atendimento != null)
            return atendimento.getNomeCliente();
        return "";
    }

    /**
     * Lets the activity update its own screen after the signature has been saved. It does nothing
     * for unlisted types.
     */
    private static void refreshScreenAfterSignature(Activity activity) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).refreshScreenAfterSignature();
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).refreshScreenAfterSignature();
    }

    /**
     * Stores the file on the activity so later confirms reuse it. It does nothing for unlisted
     * types.
     */
    private static void setSignatureFile(Activity activity, File signatureFile) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setSignatureFile(signatureFile);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setSignatureFile(signatureFile);
    }

    /**
     * Sets the activity's blocked state while the dialog is open. It does nothing for unlisted
     * types.
     */
    private static void setScreenBlocked(Activity activity, boolean screenBlocked) {
        if (activity instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechInstOutrosActivity)
            ((FechInstOutrosActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechSupOutrosActivity)
            ((FechSupOutrosActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechRetiradaActivity)
            ((FechRetiradaActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) activity).setScreenBlocked(screenBlocked);
        else if (activity instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) activity).setScreenBlocked(screenBlocked);
    }

}
