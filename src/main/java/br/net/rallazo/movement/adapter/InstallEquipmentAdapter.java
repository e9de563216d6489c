/*
 * Shows a list of equipment items as RecyclerView rows and turns each row's action button into a
 * call on the activity that hosts the list. The constructor stores the list and the Context.
 * onCreateViewHolder inflates the shared movement row layout, and onBindViewHolder fills it from
 * the item at that position. The button's listener goes through dispatchClick, which picks a
 * handler by testing the Context's activity class. setEquipments can swap the list later, and
 * getItemCount reads whichever list is current, counting null as empty.
 */
package br.net.rallazo.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.ui.movement.holder.MovementHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class InstallEquipmentAdapter extends RecyclerView.Adapter{

    /**
     * Backing list read by getItemCount and onBindViewHolder. It may be null, which gives zero
     * rows, and setEquipments replaces the reference as a whole.
     */
    private List<Equipamento> equipments;
    /**
     * Used both to inflate rows and as the dispatch target. A button click does something only
     * when this is one of the activity classes tested in dispatchClick.
     */
    private final Context context;

    public InstallEquipmentAdapter(List<Equipamento> equipments, Context context) {
        this.equipments = equipments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The null guard lets the adapter be built before data arrives: a null list reports 0
        // rows, so RecyclerView asks for no position to bind.
        return equipments == null
                ? 0
                : equipments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, for example an index past the end
        // if the list shrank without a refresh. The row then keeps whatever text it held from its
        // previous binding.
        try {
            if (holder instanceof MovementHolder) {
                MovementHolder viewHolder = (MovementHolder) holder;
                // Final so the click lambda below captures this exact item. The listener is set
                // again on every bind, so a recycled row fires only for the item it now shows.
                final Equipamento equipment = equipments.get(position);
                // Prefers the asset number and falls back to the product code only when the asset
                // number is null. For example, a null asset number and product code 4512 show
                // "4512". Formatting with %s renders a null product code as the text "null".
                viewHolder.getCode().setText(String.format("%s", (equipment.getNumeroPatrimonio() != null) ? equipment.getNumeroPatrimonio() : equipment.getCodProduto()));
                viewHolder.getName().setText(equipment.getNomeProduto());
                viewHolder.getValue().setText(equipment.getMac());
                viewHolder.getActionButton().setOnClickListener(view -> dispatchClick(equipment, view));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Hands the clicked equipment to whichever closing activity hosts this list
    private void dispatchClick(Equipamento equipment, View view) {
        // The first matching instanceof branch wins, so if one listed activity extends another
        // listed later, only the earlier branch runs. Each activity has its own handler name, so a
        // new host activity needs its own branch here. A Context that matches no branch makes the
        // click do nothing.
        if(context instanceof FechInstFibraActivity){
            ((FechInstFibraActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechInstRadioActivity){
            ((FechInstRadioActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechInstTelefoneActivity){
            ((FechInstTelefoneActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechInstInterligActivity){
            ((FechInstInterligActivity) context).removerEquipamentoAutocomplete(equipment);
        } else if(context instanceof FechInstLocaActivity){
            ((FechInstLocaActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechInstPontoUltraActivity){
            ((FechInstPontoUltraActivity) context).onEquipamentoRemoved(equipment);
        } else if(context instanceof FechInstOutrosActivity){
            ((FechInstOutrosActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechSupFibraActivity){
            ((FechSupFibraActivity) context).removerEquipamentoMovido(equipment);
        } else if(context instanceof FechSupRadioActivity){
            ((FechSupRadioActivity) context).devolverEquipamento(equipment);
        } else if(context instanceof FechSupTelefoneActivity){
            ((FechSupTelefoneActivity) context).removerEquipamentoServico(equipment);
        } else if(context instanceof FechSupInterligActivity){
            ((FechSupInterligActivity) context).removerEquipamentoMovimentado(equipment);
        } else if(context instanceof FechSupPontoUltraActivity){
            ((FechSupPontoUltraActivity) context).removePatrimonio(equipment);
        } else if(context instanceof FechMigraFibraActivity){
            ((FechMigraFibraActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechMigraRadioActivity){
            ((FechMigraRadioActivity) context).atualizarEquipamentosSelecionados(equipment);
        } else if(context instanceof FechMigraTelefoneActivity){
            ((FechMigraTelefoneActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechMigraOutrosActivity){
            ((FechMigraOutrosActivity) context).devolverEquipamento(equipment);
        } else if(context instanceof FechTransfEndFibraActivity){
            ((FechTransfEndFibraActivity) context).removerEquipamentoMovimentado(equipment);
        } else if(context instanceof FechTransfEndRadioActivity){
            ((FechTransfEndRadioActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechTransfEndTelefoneActivity){
            ((FechTransfEndTelefoneActivity) context).adicionarEquipamentoMovimentado(equipment);
        } else if(context instanceof FechTransfEndOutrosActivity){
            ((FechTransfEndOutrosActivity) context).removerEquipamentoMovimentado(equipment);
        } else if(context instanceof FechSupLocaActivity){
            ((FechSupLocaActivity) context).removerEquipamento(equipment);
        } else if(context instanceof FechSupOutrosActivity){
            ((FechSupOutrosActivity) context).removerEquipamento(equipment);
        }
    }

    /**
     * Every row uses the same movement layout, whatever the viewType. attachToRoot is false
     * because RecyclerView adds the view itself, while parent still supplies the layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View messageItem = layoutInflater.inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovementHolder(messageItem);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh before the rows reflect the new list.
     */
    public void setEquipments(List<Equipamento> equipamentos) {
        this.equipments = equipamentos;
    }
}
