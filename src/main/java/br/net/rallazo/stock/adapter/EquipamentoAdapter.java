/*
 * Lists stock equipment and uses three row kinds. An element whose product code is null is shown
 * as a loading row. A null element is shown as the empty-message row. Any other element is shown
 * as a product row. getItemViewType chooses the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only product and empty rows. The loading row gets its message
 * when it is created. setEquipamentos only swaps the list, so the caller must then call a notify
 * method before the RecyclerView shows the new data.
 */
package br.net.rallazo.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.ui.common.LoadingViewHolder;
import br.net.rallazo.holder.ProdutoViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class EquipamentoAdapter extends RecyclerView.Adapter {

    private List<Equipamento> equipamentos;
    private final Context context;
    /**
     * View type for the placeholder element that carries no product code.
     */
    private final int viewTypeLoad = 1;
    private final int viewTypeEmpty = 2;

    public EquipamentoAdapter(List<Equipamento> equipamentos, Context context) {
        this.equipamentos = equipamentos;
        this.context = context;
    }

    public void setEquipamentos(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    @Override
    public int getItemViewType(int position) {
        // The null-element check comes first, so the code lookup in the inner branch never runs on
        // a null element.
        if (equipamentos != null && equipamentos.get(position) != null) {
            if(equipamentos.get(position).getCodProduto() == null) {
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
        // The list must not be null here; a null list throws on size.
        return equipamentos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception while binding is logged and leaves the rest of that row unbound, without
        // stopping the list.
        try {
            if (holder instanceof ProdutoViewHolder) {
                ProdutoViewHolder produtoViewHolder = (ProdutoViewHolder) holder;
                Equipamento equipamento = equipamentos.get(position);

                // The asset number is preferred; for example, an item with no asset number and
                // product code 123 shows 123.
                produtoViewHolder.getCodigoProduto().setText(
                        String.format("%s",
                                equipamento.getNumeroPatrimonio() != null
                                        ? equipamento.getNumeroPatrimonio()
                                        : equipamento.getCodProduto()
                        )
                );
                produtoViewHolder.getNomeProduto().setText(equipamento.getNomeProduto());
                produtoViewHolder.getMacProduto().setText(equipamento.getMac());
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.getMessageText().setText(R.string.voc_n_o_possui_equipamento);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading row is created with its message resource, so onBindViewHolder has nothing to
        // set for it.
        if(viewType == viewTypeLoad) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            return new LoadingViewHolder(view, R.string.obtendo_estoque_equipamento);
        }
        if(viewType ==  viewTypeEmpty) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_equipamentos, parent, false);
        return new ProdutoViewHolder(view);
    }
}
