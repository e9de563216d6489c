/*
 * Caches the code, name and MAC text views of a product row, found once by id in the constructor;
 * the getters return the same instances on every call, so text set through them stays until the
 * row is rebound.
 */
package br.net.rallazo.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class ProdutoViewHolder extends RecyclerView.ViewHolder {

    private final TextView codigoProduto;
    private final TextView nomeProduto;
    private final TextView macProduto;

    public ProdutoViewHolder(View view){
        super(view);
        codigoProduto = (TextView) view.findViewById(R.id.codigoProduto);
        nomeProduto = (TextView) view.findViewById(R.id.nomeProduto);
        macProduto = (TextView) view.findViewById(R.id.macProduto);
    }

    public TextView getCodigoProduto() {
        return codigoProduto;
    }

    public TextView getMacProduto() {
        return macProduto;
    }

    public TextView getNomeProduto() {
        return nomeProduto;
    }

}
