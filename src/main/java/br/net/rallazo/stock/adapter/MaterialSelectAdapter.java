/*
 * Lets the user pick materials and enter how much of each was used, storing the answers on the
 * Material objects in the shown list. Each row holder gets its own QuantityWatcher when it is
 * created. Binding points that watcher at the row's position, so typed text is written into the
 * material at that index. A click on a row's card flips its selection and rebinds that row, which
 * shows or hides the quantity field. materiaisOriginais stays the list given to the constructor,
 * while setMateriais replaces only the list being shown.
 */
package br.net.rallazo.stock.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Adapter.widget.NumericRangeInputFilter;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.holder.MaterialSelectViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class MaterialSelectAdapter extends RecyclerView.Adapter {

    private List<Material> materiais;
    private List<Material> materiaisOriginais;
    private final Context context;
    /**
     * Both fields start out as the same list; a later setMateriais changes only materiais, and
     * getMateriaisOriginais still returns this first list.
     */
    public MaterialSelectAdapter(@NonNull List<Material> materiais, Context context) {
        this.materiais = materiais;
        this.materiaisOriginais = materiais;
        this.context = context;
    }

    /**
     * Rebinding the single changed row is enough here, because selection is per item and does not
     * affect other rows.
     */
    private void toggleSelection(int i, MaterialSelectViewHolder materialSelectViewHolder, View view) {
        materiais.get(i).setSelecionado(!materiais.get(i).getSelecionado());
        materialSelectViewHolder.getQtdUtilizada().requestFocus();
        notifyItemChanged(i);
    }

    public List<Material> getMateriaisOriginais() {
        return materiaisOriginais;
    }

    public void setMateriais(List<Material> materiais) {
        this.materiais = materiais;
    }

    @Override
    public int getItemCount() {
        return materiais.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof MaterialSelectViewHolder) {
                MaterialSelectViewHolder materialSelectViewHolder = (MaterialSelectViewHolder) holder;
                // The position is set before any text is written below. That way, text changes
                // raised during this bind are stored on this row's material and not on the one the
                // holder showed before.
                materialSelectViewHolder.watcher.setPosition(position);
                Material material = materiais.get(position);

                materialSelectViewHolder.getNomeMaterial().setText(material.getNomeMaterial());
                materialSelectViewHolder.getQtdAtual().setText(String.format("%s", material.getQuantidadeMaterial()));
                // Filtrar os inputs com padrão de: 0 á QTD total de estoque
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new NumericRangeInputFilter(0, material.getQuantidadeMaterial().intValue());
                // Set before the text, so the saved consumption is checked against this row's stock
                // and not the previous material's in a recycled row.
                materialSelectViewHolder.getQtdUtilizada().setFilters(filterArray);
                // A null or zero consumption is shown as an empty field rather than 0.
                materialSelectViewHolder.getQtdUtilizada().setText(
                        String.format("%s",
                                material.getQuantidadeConsumo() != null && material.getQuantidadeConsumo() > 0 ? material.getQuantidadeConsumo() : ""
                        )
                );
                if(material.getSelecionado()) {
                    materialSelectViewHolder.getSelecionado().setVisibility(View.VISIBLE);
                    materialSelectViewHolder.getQtdLayout().setVisibility(View.VISIBLE);
                    materialSelectViewHolder.attachWatcher();
                } else {
                    materialSelectViewHolder.getSelecionado().setVisibility(View.GONE);
                    materialSelectViewHolder.getQtdLayout().setVisibility(View.GONE);
                    materialSelectViewHolder.detachWatcher();
                }
                // The lambda captures the position from this bind, and each rebind replaces it.
                materialSelectViewHolder.getCardMaterial().setOnClickListener(
                        view -> toggleSelection(position, materialSelectViewHolder, view)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_material_select, parent, false);
        // A new watcher per holder keeps each row's position separate.
        return new MaterialSelectViewHolder(view, new QuantityWatcher());
    }
    /**
     * Maps each text change in the quantity field to the material at the position the adapter last
     * set.
     */
    public class QuantityWatcher implements TextWatcher {

        private int position;

        void setPosition(int pos) {
            this.position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only an all-digit string is stored. For example, "12" stores 12, while an empty
            // field or any other character stores 0. A digit string beyond the range of long makes
            // parseLong throw.
            if(s.toString().matches("([0-9])+")) {
                materiais.get(position).setQuantidadeConsumo(Long.parseLong(s.toString()));
            } else {
                materiais.get(position).setQuantidadeConsumo(0L);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
