/*
 * Lists nearby boxes in a RecyclerView, and opens a full-screen dialog with a box's outputs when
 * its view button is tapped. getItemViewType picks a loading, empty or box row for each position,
 * and onBindViewHolder fills each box row with its output counts by status. A tap runs
 * showCaixaSaidas and then showLoadingThenSaidas, which shows a loading dialog and half a second
 * later calls showSaidasDialog. showSaidasDialog builds one row per output, shows the outputs
 * dialog, and only then closes the loading dialog.
 */
package br.net.rallazo.caixa.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Enum.SituacaoPorta;
import br.net.rallazo.cabinet.holder.CabinetViewHolder;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class CaixaAdapter extends RecyclerView.Adapter {

    private final Context context;

    private List<Caixa> caixas;

    /**
     * Row-type codes. Both must differ from 0, the code for a filled box row.
     */
    private final int loadingType = 1;

    private final int emptyType = 2;

    public CaixaAdapter(List<Caixa> caixas, Context context) {
        this.caixas = caixas;
        this.context = context;
    }

    /**
     * Not cancelable, so a back press cannot close it before showSaidasDialog takes over. The
     * transparent window background leaves only the layout's own content visible.
     */
    private Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_carregando);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void showLoadingThenSaidas(List<Saida> saidas) {
        Dialog dialog = createLoadingDialog(context);
        dialog.show();
        // new Handler() binds to the looper of the calling thread, which is the main thread when
        // this starts from a click, so the delayed call runs where views may be built. After 500
        // ms the loading dialog is passed on, so showSaidasDialog can close it.
        new Handler().postDelayed(() -> {
            showSaidasDialog(saidas, dialog);
        }, 500);
    }

    private void showSaidasDialog(List<Saida> saidas, Dialog loadingDialog) {
        View viewSaidas = LayoutInflater.from(context).inflate(R.layout.dialog_visualizar_saidas, null);
        LinearLayout viewSaidaLayout = viewSaidas.findViewById(R.id.saidasGrid);
        Button voltarView = viewSaidas.findViewById(R.id.voltar);

        TextView saidaView;
        TextView statusView;
        TextView clienteView;
        TextView labelClienteView;
        ImageView statusImg;

        Guideline guideline51;
        Guideline guideline54;
        LinearLayout baseLayout;

        for (Saida s : saidas) {
            View viewSaida = LayoutInflater.from(context).inflate(R.layout.item_saida_caixa, null);
            saidaView = viewSaida.findViewById(R.id.saida);
            statusView = viewSaida.findViewById(R.id.status);
            statusImg = viewSaida.findViewById(R.id.statusImg);
            guideline51 = viewSaida.findViewById(R.id.guideline51);
            guideline54 = viewSaida.findViewById(R.id.guideline54);
            labelClienteView = viewSaida.findViewById(R.id.labelCliente);
            clienteView = viewSaida.findViewById(R.id.cliente);
            baseLayout = viewSaida.findViewById(R.id.base);
            saidaView.setText(s.getDescricaoSaida());
            statusView.setText(s.getStatus());
            // Each branch calls equals on the enum description, so a null status matches none of
            // them and falls through to the final fallback.
            if (SituacaoPorta.LIVRE.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_livre));
            else if (SituacaoPorta.OCUPADA.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_ocupada));
            else if (SituacaoPorta.DESLIGADA.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_desativada));
            else if (SituacaoPorta.COM_DEFEITO.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_comdefeito));
            else if (SituacaoPorta.CONDOMINIO.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_condominio));
            else if (SituacaoPorta.RESERVADA.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_reservada));
            else if (SituacaoPorta.AGUARDANDO_RETIRADA.getDescricao().equals(s.getStatus()))
                statusImg.setBackground(context.getDrawable(R.drawable.ic_retirada));
            else
                // Unknown status falls back to the defect icon
                statusImg.setBackground(context.getDrawable(R.drawable.ic_comdefeito));

            // Without a client code the client column is removed. guideline51 moves to 96% of the
            // width, the second guideline and both client views are hidden, and the minimum height
            // loses a third by integer division, e.g. 100 becomes 100 - 33 = 67.
            if (s.getCodigoCliente() != null) {
                clienteView.setText(String.format("%s", s.getCodigoCliente()));
            } else {
                guideline51.setGuidelinePercent(0.96f);
                guideline54.setVisibility(View.GONE);
                clienteView.setVisibility(View.GONE);
                labelClienteView.setVisibility(View.GONE);
                baseLayout.setMinimumHeight(baseLayout.getMinimumHeight() - baseLayout.getMinimumHeight() / 3);
            }
            viewSaidaLayout.addView(viewSaida);
        }

        Dialog dialog = new Dialog(context);
        dialog.setContentView(viewSaidas);
        // Back press and outside touches cannot close this dialog, so the voltar button's listener
        // is what dismisses it.
        dialog.setCancelable(false);
        voltarView.setOnClickListener((v) -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));
        // The cast needs an Activity context. The display size read here makes the dialog fill the
        // screen.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        dialog.show();
        // The loading dialog closes only after the outputs dialog is showing, so the screen is not
        // left without a dialog in between.
        loadingDialog.dismiss();
    }

    private void showCaixaSaidas(Caixa caixa, View v) {
        showLoadingThenSaidas(caixa.getSaidas());
    }

    @Override
    public int getItemCount() {
        // Unlike the calendar adapter, a null list gives one row here. getItemViewType(0) sees the
        // null list and returns emptyType, so that row shows the no-nearby-boxes message.
        return caixas == null ? 1 : caixas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int tipo = 0;

        // A box without a code is a placeholder shown while loading
        if (caixas != null && caixas.get(position) != null) {
            if (caixas.get(position).getCodCaixa() == null) {
                tipo = loadingType;
            }
        } else {
            // Reached for a null list or for a null entry inside it.
            tipo = emptyType;
        }
        return tipo;
    }

    /**
     * Only replaces the reference. The RecyclerView shows the new list once it is notified of the
     * change.
     */
    public void setCaixas(List<Caixa> caixas) {
        this.caixas = caixas;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof CabinetViewHolder) {
                CabinetViewHolder cabinetViewHolder = (CabinetViewHolder) holder;
                Caixa caixa = caixas.get(position);

                // Checking the size first keeps get(0) from failing on a box with no outputs; such
                // a box takes the else branch and shows every counter. When the first output has a
                // port number, the four extra status counters and their labels are hidden.
                if (caixa.getSaidas().size() > 0 && caixa.getSaidas().get(0).getNumeroPorta() != null) {
                    cabinetViewHolder.getQtdDesligada().setVisibility(View.GONE);
                    cabinetViewHolder.getQtdCondominio().setVisibility(View.GONE);
                    cabinetViewHolder.getQtdDefeito().setVisibility(View.GONE);
                    cabinetViewHolder.getQtdRetirada().setVisibility(View.GONE);
                    cabinetViewHolder.getDesligadas().setVisibility(View.GONE);
                    cabinetViewHolder.getCondominio().setVisibility(View.GONE);
                    cabinetViewHolder.getDefeito().setVisibility(View.GONE);
                    cabinetViewHolder.getRetirada().setVisibility(View.GONE);
                } else {
                    cabinetViewHolder.getQtdDesligada().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getQtdCondominio().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getQtdDefeito().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getQtdRetirada().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getDesligadas().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getCondominio().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getDefeito().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getRetirada().setVisibility(View.VISIBLE);
                    cabinetViewHolder.getQtdCondominio().setText(caixa.getSaidasCondominio().toString());
                    cabinetViewHolder.getQtdDefeito().setText(caixa.getSaidasComDefeito().toString());
                    cabinetViewHolder.getQtdRetirada().setText(caixa.getSaidaAguardandoRetirada().toString());
                    cabinetViewHolder.getQtdDesligada().setText(caixa.getSaidasDesligadas().toString());
                }

                cabinetViewHolder.getQtdLivres().setText(caixa.getSaidasLivres().toString());
                cabinetViewHolder.getNomeCaixa().setText(caixa.getDescricaoCaixa());
                cabinetViewHolder.getQtdOcupada().setText(caixa.getSaidasOcupadas().toString());
                cabinetViewHolder.getQtdReservada().setText(caixa.getSaidasReservadas().toString());
                // The total is the number of outputs in the list, not a sum of the counters by
                // status.
                cabinetViewHolder.getQtdTotais().setText(String.format("%s", caixa.getSaidas().size()));
                // The listener is replaced on every bind, so the lambda captures the box now at
                // this position and not the one a recycled holder showed before.
                cabinetViewHolder.getVisualizarSaidas().setOnClickListener((v) -> showCaixaSaidas(caixa, v));
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.getMessageText().setText(R.string.nao_achamos_caixas_proximas);
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.getMensagemView().setText(R.string.obtendo_caixas_proximas);
            }
        } catch (Exception e) {
            // Any exception while binding is only logged, and the row keeps whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadingType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_caixas_proximas);
        } else if (viewType == emptyType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_next_boxes, parent, false);
        return new CabinetViewHolder(view);
    }
}
