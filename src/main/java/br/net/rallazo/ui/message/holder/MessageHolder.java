/*
 * Caches the views of one message row when it is created, so an adapter can fill them through
 * getters without repeated lookups.
 */
package br.net.rallazo.ui.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import com.robertlevonyan.views.expandable.Expandable;

public class MessageHolder  extends RecyclerView.ViewHolder {

    private final ImageView marker;
    private final TextView date;
    private final TextView content;
    private final TextView description;
    private final TextView title;
    private final Expandable expandable;

    public MessageHolder(View itemView) {
        super(itemView);
        marker = itemView.findViewById(R.id.marcador);
        date = itemView.findViewById(R.id.dataMensagem);
        // Looked up with the Material library's id rather than the app's own, so the row layout
        // has to declare that id. findViewById returns null if the id is absent.
        content = itemView.findViewById(com.google.android.material.R.id.content);
        description = itemView.findViewById(R.id.descricaoMensagem);
        title = itemView.findViewById(R.id.tituloMensagem);
        expandable = itemView.findViewById(R.id.expandable);
    }

    public TextView getContent() {
        return content;
    }
    public TextView getDate() {
        return date;
    }
    public TextView getDescription() {
        return description;
    }
    public Expandable getExpandable() {
        return expandable;
    }
    public ImageView getMarker() {
        return marker;
    }
    public TextView getTitle() {
        return title;
    }
}
