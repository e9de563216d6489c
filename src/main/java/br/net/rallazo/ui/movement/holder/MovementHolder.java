/*
 * Looks up the five views of one movement row once, when the holder is created, and hands them out
 * through getters. The holder sets no text and no listener itself, so whatever binds the row fills
 * these views and wires actionButton.
 */
package br.net.rallazo.ui.movement.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

/**
 * Row of the equipment/material movement lists (layout item_list_movimentacao): code, name, a
 * label with its value (quantity or MAC) and the remove button.
 */
public class MovementHolder extends RecyclerView.ViewHolder {

    private final TextView code;
    private final TextView name;
    private final TextView label;
    private final TextView value;
    /**
     * Typed as View rather than Button, so any view with the remover id works as the remove
     * control.
     */
    private final View actionButton;

    public MovementHolder(@NonNull View itemView) {
        super(itemView);
        code = itemView.findViewById(R.id.codigo);
        name = itemView.findViewById(R.id.nome);
        label = itemView.findViewById(R.id.label);
        value = itemView.findViewById(R.id.valor);
        actionButton = itemView.findViewById(R.id.remover);
    }

    public TextView getCode() {
        return code;
    }

    public TextView getName() {
        return name;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getValue() {
        return value;
    }

    public View getActionButton() {
        return actionButton;
    }
}
