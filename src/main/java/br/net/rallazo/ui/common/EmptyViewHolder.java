package br.net.rallazo.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

/**
 * Row shown when a list has nothing to show (layout item_empty). The adapter sets the text.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private final TextView mensagem;

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        mensagem = itemView.findViewById(R.id.mensagem);
    }

    public TextView getMessageText() {
        return mensagem;
    }
}
