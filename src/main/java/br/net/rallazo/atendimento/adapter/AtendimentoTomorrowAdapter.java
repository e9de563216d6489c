/*
 * Feeds a RecyclerView with tomorrow's service calls. It uses the same row kinds as the other
 * lists: a null entry shows the empty message, an entry with a null code shows a loading row, and
 * any other entry shows a full call row with a status-styled close button and a tinted colour
 * swatch. With hideActions set, every row hides its button. Otherwise a tap opens DetailOSActivity
 * with the service code.
 */
package br.net.rallazo.atendimento.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Enum.EtapaAtendimento;
import br.net.rallazo.Enum.FormatoData;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.atendimento.holder.AtendimentoViewHolder;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Objects;

public class AtendimentoTomorrowAdapter extends RecyclerView.Adapter {

    /**
     * Backing list. Null entries and entries with a null code stand for placeholder rows.
     */
    private List<Atendimento> items;
    private final Context context;
    private final boolean hideActions;

    /**
     * Row kind codes. The appointment row is 0, returned by default from getItemViewType.
     */
    private final int loadingViewType = 1;
    private final int emptyViewType = 2;

    public AtendimentoTomorrowAdapter(List<Atendimento> lista, Context context, boolean hideActions) {
        this.items = lista;
        this.context = context;
        this.hideActions = hideActions;
    }

    /**
     * Sends only the service code extra to DetailOSActivity.
     */
    private void openDetail(Atendimento atendimento, View v) {
        Intent intent = new Intent(context, DetailOSActivity.class);
        intent.putExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), atendimento.getCodAtendimento());
        context.startActivity(intent);
    }

    /**
     * Replaces the reference only. The caller must notify the adapter before the RecyclerView
     * shows the new list.
     */
    public void setItems(List<Atendimento> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * [null] yields an empty-state row, an entry without a code yields a loading row, and any
     * other entry yields type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.get(position) == null) {
            return emptyViewType;
        } else {
            if (items.get(position).getCodAtendimento() == null)
                return loadingViewType;
        }
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The loading row carries the message for fetching tomorrow's calls.
        if (viewType == loadingViewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_atendimentos_amanha);
        } else if (viewType == emptyViewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_list_atendimento, parent, false);
            return new AtendimentoViewHolder(view);
        }
    }

    /**
     * Contract and client show as "code - name". The address line falls back to the error reason
     * when the contract has no address.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            // The type line drops the technology when the service type contains "TELEFONIA". A
            // null type is shown as empty and keeps the technology.
            if (holder instanceof AtendimentoViewHolder) {
                final AtendimentoViewHolder viewHolder = (AtendimentoViewHolder) holder;

                // Cardholder
                final Atendimento atendimento = items.get(position);

                // Protocolo
                viewHolder.getProtocoloView().setText(atendimento.getNumeroProtocolo());

                // Atendimento atendimento
                viewHolder.getAtendimentoView().setText(String.format("%s %s", Objects.toString(atendimento.getTipoAtendimento(), ""), atendimento.getTipoAtendimento() != null && atendimento.getTipoAtendimento().contains("TELEFONIA") ? "" : atendimento.getTecnologia()));

                // Contrato + Plano
                viewHolder.getPlanoView().setText(String.format("%s - %s", atendimento.getCodContrato(), atendimento.getNomePlano()));

                // Cliente
                viewHolder.getClienteView().setText(String.format("%s - %s", atendimento.getCodCliente(), atendimento.getNomeCliente()));

                // Data de Inicio
                try {
                    // A start value Joda cannot convert is logged and leaves the date text
                    // unchanged. Later steps still run.
                    org.joda.time.base.AbstractDateTime data = new DateTime(atendimento.getDataPrevistaInicio());
                    viewHolder.getDataInicioView().setText(data.toString(FormatoData.DATA_BR_COMPLETA.getFormato()));
                } catch (Exception error) {
                    error.printStackTrace();
                }

                // Fechar
                try {
                    viewHolder.getEnderecoView().setText(atendimento.getEnderecoContrato() != null ? atendimento.getEnderecoContrato().enderecoCompleto() : atendimento.getMotivoErro());

                    // Shares its try with the address line, so a failure in either step ends with
                    // the plain button background.
                    StatusTecnicoAtendimento statusNoBanco = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

                    // A missing status record throws here so the catch applies the default
                    // background.
                    Objects.requireNonNull(statusNoBanco);
                    // Urgent styling requires matching ids, compared by value through longValue,
                    // and a stage other than SEM_VALOR or INATIVO.
                    if (statusNoBanco.getId().longValue() == atendimento.getCodAtendimento().longValue() && statusNoBanco.getStatusAtendimento() != EtapaAtendimento.SEM_VALOR && statusNoBanco.getStatusAtendimento() != EtapaAtendimento.INATIVO) {
                        viewHolder.getFecharLayout().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn_urg));
                    } else {
                        viewHolder.getFecharLayout().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    viewHolder.getFecharLayout().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                }

                try {
                    // Mutating keeps the tint local to this row's drawable. A null or invalid
                    // colour throws, is logged, and leaves the previous tint.
                    viewHolder.getCorAtendimentoView().getBackground().mutate();
                    DrawableCompat.setTint(viewHolder.getCorAtendimentoView().getBackground(), Color.parseColor(atendimento.getCorAtendimento()));
                } catch (Exception error) {
                    error.printStackTrace();
                }

                // Click no botao de fechar
                if (!hideActions) {
                    // The listener captures this row's call, and a recycled holder gets a new one
                    // on every bind.
                    viewHolder.getFecharLayout().setOnClickListener(v -> openDetail(atendimento, v));
                } else {
                    // hideActions is fixed per adapter, so every row of this list hides the
                    // button.
                    viewHolder.getFecharLayout().setVisibility(View.GONE);
                }

            } else if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).getMessageText().setText(R.string.voc_n_o_possui_atendimento_amanha);
            }
        } catch (Exception error) {
            // Outer safety net. Failures are logged and the row may stay partly bound.
            error.printStackTrace();
        }
    }
}
