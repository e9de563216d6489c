/*
 * Caches the count and description text views of one calendar row, found once by id so
 * CalendarioAtendimentoAdapter can fill them on each bind.
 */
package br.net.rallazo.atendimento.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class QuantidadeViewHolder extends RecyclerView.ViewHolder {

    private final TextView quantidadeView;
    private final TextView atendimentoView;

    public QuantidadeViewHolder(View view) {
        super(view);
        quantidadeView = view.findViewById(R.id.quantidade);
        atendimentoView = view.findViewById(R.id.atendimento);
    }

    public TextView getAtendimentoView() {
        return atendimentoView;
    }

    public TextView getQuantidadeView() {
        return quantidadeView;
    }
}
