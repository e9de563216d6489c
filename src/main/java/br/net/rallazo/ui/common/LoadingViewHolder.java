package br.net.rallazo.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

/**
 * Row shown while a list is loading (layout item_load: a spinner and the message given here).
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    private final TextView mensagem;

    public LoadingViewHolder(@NonNull View itemView, @StringRes int message) {
        super(itemView);
        mensagem = itemView.findViewById(R.id.mensagem);
        mensagem.setText(message);
    }

    public TextView getMensagemView() {
        return mensagem;
    }
}
