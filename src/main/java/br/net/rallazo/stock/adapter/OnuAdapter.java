package br.net.rallazo.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.holder.OnuViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class OnuAdapter extends RecyclerView.Adapter {

    private List<Equipamento> onus;
    private final Context context;
    private Equipamento selectedOnu;
    /**
     * Stays 0 until the first click, so getSelectedPosition returns 0 when nothing has been
     * clicked yet.
     */
    private int selectedPosition;

    public OnuAdapter(List<Equipamento> onus, Context context, Equipamento selectedOnu) {
        this.onus = onus;
        this.context = context;
        if(selectedOnu != null && selectedOnu.getCodProduto() != null) {
            this.selectedOnu = selectedOnu;
        } else {
            this.selectedOnu = new Equipamento();
            // With code -1, no row is marked unless an item also has product code -1.
            this.selectedOnu.setCodProduto(-1l);
        }
    }

    private void onSelect(Equipamento onu, RecyclerView.ViewHolder holder, View view) {
        this.selectedOnu = onu;
        // The adapter position is read at click time, so it reflects the row's current place in
        // the list and not the position from the last bind.
        this.selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    public Equipamento getSelectedOnu() {
        return selectedOnu;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return onus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof OnuViewHolder) {
                OnuViewHolder onuViewHolder = (OnuViewHolder) holder;
                Equipamento onu = onus.get(position);

                // Rows are compared by product code, so every row sharing the selected code shows
                // the marker. A row whose code is null throws here, and the catch below logs it
                // and leaves that row partly bound.
                if(selectedOnu.getCodProduto().longValue() == onu.getCodProduto().longValue()) {
                    onuViewHolder.getSelecionado().setVisibility(View.VISIBLE);
                } else {
                    onuViewHolder.getSelecionado().setVisibility(View.GONE);
                }
                // The asset number is preferred; without one, the product code is shown, for
                // example 77.
                onuViewHolder.getPatrimonio().setText(
                        String.format("%s",
                                onu.getNumeroPatrimonio() != null
                                        ? onu.getNumeroPatrimonio()
                                        : onu.getCodProduto()
                        )
                );
                onuViewHolder.getNomeProduto().setText(onu.getNomeProduto());
                onuViewHolder.getMacProduto().setText(onu.getMac());
                onuViewHolder.getCardOnu().setOnClickListener(view -> this.onSelect(onu, holder, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_onu, parent, false);
        return new OnuViewHolder(view);
    }
}
