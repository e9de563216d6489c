/*
 * Lists stock materials and uses the same three row kinds as the equipment list. An element whose
 * material code is null is shown as a loading row, a null element as the empty-message row, and
 * any other element as a material row with its code, name and quantity. getItemViewType decides
 * the kind, and onCreateViewHolder inflates the matching layout. setMateriais replaces the list
 * without notifying the RecyclerView, so the caller has to trigger the redraw. getItemCount needs
 * a non-null list.
 */
package br.net.rallazo.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.holder.MaterialViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter {

    private List<Material> materiais;
    private final Context context;
    private final int viewTypeLoad = 1;
    private final int viewTypeEmpty = 2;

    public MaterialAdapter(List<Material> materiais, Context context) {
        this.materiais = materiais;
        this.context = context;
    }

    public void setMateriais(List<Material> materiais) {
        this.materiais = materiais;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element is tested before its code is read, so the inner lookup never runs on
        // null.
        if (materiais != null && materiais.get(position) != null) {
            if(materiais.get(position).getCodMaterial() == null) {
                return viewTypeLoad;
            } else {
                return 0;
            }
        } else {
            return viewTypeEmpty;
        }
    }

    @Override
    public int getItemCount() {
        return materiais.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A failure while binding is logged and leaves the rest of that row unbound; the other
        // rows still bind.
        try {
            if (holder instanceof MaterialViewHolder) {
                MaterialViewHolder materialViewHolder = (MaterialViewHolder) holder;
                Material material = materiais.get(position);

                // Both numbers go through String.format, so setText gets text and not an int it
                // would read as a resource id.
                materialViewHolder.getCodigoMaterial().setText(String.format("%s", material.getCodMaterial()));
                materialViewHolder.getNomeMaterial().setText(material.getNomeMaterial());
                materialViewHolder.getQtdMaterial().setText(String.format("%s", material.getQuantidadeMaterial()));
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.getMessageText().setText(R.string.voc_n_o_possui_material);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == viewTypeLoad) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_estoque_material);
        } if(viewType ==  viewTypeEmpty) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_materiais, parent, false);
            return new MaterialViewHolder(view);
        }
    }
}
