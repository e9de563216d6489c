/*
 * Holds the views of one selectable material row (name, current quantity, an editable used
 * quantity, a card, a selection icon and the quantity layout), all found once in the constructor.
 * The adapter's QuantityWatcher is stored so detachWatcher and attachWatcher can remove it from
 * and re-add it to the quantity field, and text set while it is detached does not reach it.
 */
package br.net.rallazo.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.stock.adapter.MaterialSelectAdapter;
import br.net.rallazo.tecnico.megabit.R;

public class MaterialSelectViewHolder extends RecyclerView.ViewHolder {

    private final TextView nomeMaterial;
    private final TextView qtdAtual;
    private final EditText qtdUtilizada;
    private final CardView cardMaterial;
    private final ImageView selecionado;
    /**
     * Public and not final, so it can be replaced; run detachWatcher before replacing it, since
     * removeTextChangedListener only removes the exact instance it is given.
     */
    public MaterialSelectAdapter.QuantityWatcher watcher;
    private final LinearLayout qtdLayout;


    /**
     * Each findViewById result is cast unchecked, so the inflated layout must give these ids these
     * view types or construction throws ClassCastException; a missing id leaves the field null.
     */
    public MaterialSelectViewHolder(View view,MaterialSelectAdapter.QuantityWatcher watcher){
        super(view);
        qtdLayout = (LinearLayout) view.findViewById(R.id.qtdLayout);
        selecionado = (ImageView) view.findViewById(R.id.selecionado);
        nomeMaterial = (TextView) view.findViewById(R.id.nomeMaterial);
        qtdAtual = (TextView) view.findViewById(R.id.qtdAtual);
        qtdUtilizada = (EditText) view.findViewById(R.id.qtdUtilizada);
        cardMaterial = (CardView) view.findViewById(R.id.cardMaterial);
        this.watcher = watcher;
    }

    /**
     * Removing a watcher that is not attached does nothing, while calling attachWatcher twice
     * without a detach in between registers the listener twice.
     */
    public void detachWatcher(){
        this.qtdUtilizada.removeTextChangedListener(watcher);
    }
    public void attachWatcher(){
        this.qtdUtilizada.addTextChangedListener(watcher);
    }

    public CardView getCardMaterial() {
        return cardMaterial;
    }

    public TextView getNomeMaterial() {
        return nomeMaterial;
    }

    public TextView getQtdAtual() {
        return qtdAtual;
    }

    public LinearLayout getQtdLayout() {
        return qtdLayout;
    }

    public EditText getQtdUtilizada() {
        return qtdUtilizada;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }
}
