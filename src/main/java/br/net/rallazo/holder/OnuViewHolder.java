/*
 * Caches the views of one selectable Onu row (name, MAC, patrimonio, the card and a selection
 * icon), found once by id in the constructor. The getters return these same instances to the code
 * that binds the row.
 */
package br.net.rallazo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class OnuViewHolder extends RecyclerView.ViewHolder {

    private final TextView nomeProduto;
    private final TextView macProduto;
    private final TextView patrimonio;
    private final CardView cardOnu;
    private final ImageView selecionado;


    /**
     * The casts assume cardOnu is a CardView and selecionado an ImageView in the layout; any other
     * view type at either id throws ClassCastException here.
     */
    public OnuViewHolder(View view){
        super(view);
        cardOnu = (CardView) view.findViewById(R.id.cardOnu);
        selecionado = (ImageView) view.findViewById(R.id.selecionado);
        nomeProduto = (TextView) view.findViewById(R.id.nomeProduto);
        macProduto = (TextView) view.findViewById(R.id.macProduto);
        patrimonio = (TextView) view.findViewById(R.id.patrimonio);
    }

    public CardView getCardOnu() {
        return cardOnu;
    }

    public TextView getMacProduto() {
        return macProduto;
    }

    public TextView getNomeProduto() {
        return nomeProduto;
    }

    public TextView getPatrimonio() {
        return patrimonio;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }
}
