/*
 * Caches the code, name and quantity text views of a material list row, found once by id in the
 * constructor, so binding code reuses them through the getters instead of searching the view tree
 * again.
 */
package br.net.rallazo.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class MaterialViewHolder extends RecyclerView.ViewHolder {

    private final TextView codigoMaterial;
    private final TextView nomeMaterial;
    private final TextView qtdMaterial;

    public MaterialViewHolder(View view){
        super(view);
        codigoMaterial = (TextView) view.findViewById(R.id.codigoMaterial);
        nomeMaterial = (TextView) view.findViewById(R.id.nomeMaterial);
        qtdMaterial = (TextView) view.findViewById(R.id.qtdMaterial);
    }

    public TextView getCodigoMaterial() {
        return codigoMaterial;
    }

    public TextView getNomeMaterial() {
        return nomeMaterial;
    }

    public TextView getQtdMaterial() {
        return qtdMaterial;
    }

}
