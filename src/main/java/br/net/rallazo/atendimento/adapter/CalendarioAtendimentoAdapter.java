/*
 * Feeds a RecyclerView with calendar service entries, choosing one of three row kinds for each
 * position: a row with a count and a description, a loading placeholder, or an empty-message row.
 * getItemViewType picks the kind from the entry at that position, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills only the count row and the empty row, because
 * the loading row gets its message when it is created.
 */
package br.net.rallazo.atendimento.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Atendimento.CalendarioAtendimento;
import br.net.rallazo.atendimento.holder.QuantidadeViewHolder;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class CalendarioAtendimentoAdapter extends RecyclerView.Adapter {

    private final Context context;

    private List<CalendarioAtendimento> atendimentos;

    /**
     * Row-type codes. Both must differ from 0, which getItemViewType returns for a normal entry.
     */
    private final int loadingType = 1;

    private final int emptyType = 2;

    public CalendarioAtendimentoAdapter(List<CalendarioAtendimento> atendimentos, Context context) {
        this.atendimentos = atendimentos;
        this.context = context;
    }

    /**
     * Only replaces the list reference. The RecyclerView shows the new list once it is notified of
     * the change.
     */
    public void setAtendimentos(List<CalendarioAtendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, so no empty-message row appears for it.
        return atendimentos == null ? 0 : atendimentos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int tipo = 0;

        // An entry without a description is a placeholder shown while loading
        if (atendimentos != null && atendimentos.get(position) != null) {
            if (atendimentos.get(position).getAtendimento() == null) {
                tipo = loadingType;
            }
        } else {
            // Reached for a null entry inside the list. A null list never gets here, because
            // getItemCount reports zero rows for it.
            tipo = emptyType;
        }
        return tipo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof QuantidadeViewHolder) {
                QuantidadeViewHolder quantidadeViewHolder = (QuantidadeViewHolder) holder;
                CalendarioAtendimento atendimento = atendimentos.get(position);
                // Concatenating with an empty string turns the count into text, so a numeric value
                // is shown as digits and is not taken as a string resource id by setText(int).
                quantidadeViewHolder.getQuantidadeView().setText(atendimento.getQuantidade() + "");
                quantidadeViewHolder.getAtendimentoView().setText(atendimento.getAtendimento());
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.getMessageText().setText(R.string.voc_n_o_possui_atendimento);
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row keeps whatever the recycled
            // view last showed.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadingType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_informa_o_da_agenda);
        } else if (viewType == emptyType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_calendario_atendimento, parent, false);
        return new QuantidadeViewHolder(view);
    }
}
