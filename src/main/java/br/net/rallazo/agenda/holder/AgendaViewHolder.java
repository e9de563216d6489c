/*
 * Holds the views of one agenda row. Each is looked up by id once, in the constructor, so every
 * later bind reuses the same references instead of searching the layout again. AgendaAdapter reads
 * them through the getters to fill text, background and click handling.
 */
package br.net.rallazo.agenda.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class AgendaViewHolder extends RecyclerView.ViewHolder {

    private final TextView protocolText;
    private final TextView typeText;
    private final TextView scheduleText;
    private final LinearLayout actionButton;
    private final TextView progressText;
    private final View divider;

    public AgendaViewHolder(View itemView) {
        super(itemView);

        this.protocolText = itemView.findViewById(R.id.protocolo);
        this.typeText = itemView.findViewById(R.id.atendimento);
        this.scheduleText = itemView.findViewById(R.id.agendamento);
        // The id fechar belongs to a LinearLayout used as the tappable button. The adapter swaps
        // its background to show status, sets its click listener and may hide it.
        this.actionButton = itemView.findViewById(R.id.fechar);
        this.progressText = itemView.findViewById(R.id.andamento);
        // The colour bar whose background AgendaAdapter sets from the call's colour string.
        this.divider = itemView.findViewById(R.id.barra);

    }

    public TextView getScheduleText() {
        return scheduleText;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public TextView getTypeText() {
        return typeText;
    }

    public View getDivider() {
        return divider;
    }

    public LinearLayout getActionButton() {
        return actionButton;
    }

    public TextView getProtocolText() {
        return protocolText;
    }
}
