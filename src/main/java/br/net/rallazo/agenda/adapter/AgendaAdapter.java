/*
 * Feeds a RecyclerView with the technician's scheduled service calls (Atendimento). The list also
 * works as a state marker. A null entry selects an empty-state row, and an entry whose service
 * code is null selects a loading row, so the caller moves between loading, empty and filled by
 * swapping the list through setItems. A real row shows protocol, service type with technology,
 * scheduled start and a colour bar. It also has an action button whose look comes from the
 * technician status stored in StatusTecnicoAtendimentoRepository, and tapping it opens
 * DetailOSActivity for that service code.
 */
package br.net.rallazo.agenda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Enum.EtapaAtendimento;
import br.net.rallazo.Enum.FormatoData;
import br.net.rallazo.Enum.TextoPadrao;
import br.net.rallazo.agenda.holder.AgendaViewHolder;
import br.net.rallazo.data.atendimento.StatusTecnicoAtendimentoRepository;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Objects;

public class AgendaAdapter extends RecyclerView.Adapter {

    /**
     * Backs every row. Entries are not all data: a null entry or one with a null service code
     * stands for a placeholder row, as decided in getItemViewType.
     */
    private List<Atendimento> items;
    private final Context context;
    /**
     * Fixed for the life of the adapter, so every appointment row either shows the action button
     * with a click listener or hides it.
     */
    private final boolean hideActions;

    /**
     * View type codes. The appointment row uses 0, returned by default from getItemViewType, so
     * these two must stay distinct from each other and from 0.
     */
    private final int loadingViewType = 1;
    private final int emptyViewType = 2;

    public AgendaAdapter(List<Atendimento> lista, Context context, boolean hideActions) {
        this.items = lista;
        this.context = context;
        this.hideActions = hideActions;
    }

    /**
     * Starts DetailOSActivity with two extras keyed by TextoPadrao values: the scheduled date and
     * the service code, which the detail screen receives together.
     */
    private void openDetail(Atendimento atendimento, View v) {
        Intent intent = new Intent(context, DetailOSActivity.class);
        intent.putExtra(TextoPadrao.DATA_RETORNO.getValor(), atendimento.getDataAgendamento());
        intent.putExtra(TextoPadrao.COD_ATENDIMENTO.getValor(), atendimento.getCodAtendimento());
        context.startActivity(intent);
    }

    /**
     * Only replaces the list reference. The RecyclerView redraws from the new list only after the
     * caller calls one of the adapter's notify methods.
     */
    public void setItems(List<Atendimento> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Picks the row kind per position. A null entry gives emptyViewType, a non-null entry with a
     * null code gives loadingViewType, and anything else gives 0. Example: the list [null] shows
     * one empty-state row, and [an Atendimento with no code] shows one loading row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.get(position) == null) {
            return emptyViewType;
        } else {
            if (items.get(position).getCodAtendimento() == null) {
                return loadingViewType;
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadingViewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_informa_o_da_agenda);
        } else if (viewType == emptyViewType) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_list_agenda, parent, false);
            return new AgendaViewHolder(view);
        }
    }

    /**
     * The whole bind sits in one try, so an unexpected exception is only logged and the row stays
     * partly bound. Loading holders fall through both branches because they need no binding.
     * Appointment rows fill protocol, then "type - technology" (for example "Instalação - Fibra"),
     * schedule, colour, status look and click action, in that order.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {

            if (holder instanceof AgendaViewHolder) {
                final AgendaViewHolder viewHolder = (AgendaViewHolder) holder;

                // Cardholder
                final Atendimento atendimento = items.get(position);

                // Nome e tipo de plano - atendimento
                viewHolder.getProtocolText().setText(atendimento.getNumeroProtocolo());
                viewHolder.getTypeText().setText(String.format("%s - %s", atendimento.getTipoServico(), atendimento.getTecnologia()));

                // Data de agendamento
                try {
                    // Joda converts getDataPrevistaInicio here. A value it cannot convert throws,
                    // is logged, and leaves the schedule text unchanged while the rest of the row
                    // still binds.
                    org.joda.time.base.AbstractDateTime data = new DateTime(atendimento.getDataPrevistaInicio());
                    viewHolder.getScheduleText().setText(data.toString(FormatoData.DATA_BR_COMPLETA.getFormato()));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Cor
                if (atendimento.getCorAtendimento() != null) {
                    // The colour must be a string Color.parseColor accepts, such as "#RRGGBB". An
                    // unparsable one is logged and skipped, and the rest of the row still binds.
                    try {
                        viewHolder.getDivider().setBackgroundColor(Color.parseColor(atendimento.getCorAtendimento()));
                    } catch (IllegalArgumentException colorError) {
                        colorError.printStackTrace();
                    }
                }

                try {

                    // Reads the locally stored status by service code. A missing record makes
                    // requireNonNull throw, which lands in the catch below and gives the plain
                    // button.
                    StatusTecnicoAtendimento statusNoBanco = StatusTecnicoAtendimentoRepository.findById(atendimento.getCodAtendimento());

                    Objects.requireNonNull(statusNoBanco);
                    // Ids are compared through longValue, so two different Long objects with the
                    // same value match. The row looks "in progress" only when the ids match and
                    // the stage is neither SEM_VALOR nor INATIVO.
                    if (statusNoBanco.getId().longValue() == atendimento.getCodAtendimento().longValue() &&
                            statusNoBanco.getStatusAtendimento() != EtapaAtendimento.SEM_VALOR &&
                            statusNoBanco.getStatusAtendimento() != EtapaAtendimento.INATIVO) {
                        viewHolder.getActionButton().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn_urg));
                        viewHolder.getProgressText().setText(TextoPadrao.ANDAMENTO.getValor());
                    } else {

                        // Clearing the progress text matters because holders are recycled. A row
                        // that last showed an in-progress call would otherwise keep that label.
                        viewHolder.getActionButton().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                        viewHolder.getProgressText().setText(null);

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any failure during the lookup or comparison falls back to the plain button
                    // and empty progress text, the same look as a call that is not in progress.
                    viewHolder.getActionButton().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                    viewHolder.getProgressText().setText(null);
                }

                // Click no botao de fechar
                if (!hideActions) {

                    // The lambda captures this row's Atendimento. Rebinding a recycled holder
                    // replaces the listener, so a tap always opens the call currently shown.
                    viewHolder.getActionButton().setOnClickListener(v -> openDetail(atendimento, v));
                } else {
                    viewHolder.getActionButton().setVisibility(View.GONE);
                }

            } else if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).getMessageText().setText(R.string.voc_n_o_possui_atendimento);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
