/*
 * Lists the client's equipment as RecyclerView rows and sends each row's action button to the host
 * activity's client-equipment handler. Rows are built and filled as for installed equipment: asset
 * number or product code, product name and MAC, all in the shared movement layout. dispatchClick
 * covers a different set of activities, including FechRetiradaActivity, and calls their
 * client-specific methods. setEquipments swaps the list, and a null list counts as no rows.
 */
package br.net.rallazo.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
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

public class SupportEquipmentAdapter extends RecyclerView.Adapter{

    /**
     * Backing list, which may be null to mean zero rows. setEquipments replaces the whole
     * reference.
     */
    private List<Equipamento> equipments;
    /**
     * Inflates rows and acts as the dispatch target. Clicks do something only if it is one of the
     * activities tested in dispatchClick.
     */
    private final Context context;

    public SupportEquipmentAdapter(List<Equipamento> equipments, Context context) {
        this.equipments = equipments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counting null as 0 rows keeps RecyclerView from binding any position before a list is
        // supplied.
        return equipments == null
                ? 0
                : equipments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding errors are printed and swallowed, so a failing row shows its previous contents
        // rather than crashing the list.
        try {
            if (holder instanceof MovementHolder) {
                MovementHolder viewHolder = (MovementHolder) holder;
                final Equipamento equipment = equipments.get(position);
                // Shows the asset number when it is non-null and otherwise the product code. With
                // both null, %s yields the text "null".
                viewHolder.getCode().setText(String.format("%s", (equipment.getNumeroPatrimonio() != null) ? equipment.getNumeroPatrimonio() : equipment.getCodProduto()));
                viewHolder.getName().setText(equipment.getNomeProduto());
                viewHolder.getValue().setText(equipment.getMac());
                // The listener is reassigned on every bind and captures the final equipment, so
                // recycled rows act on their current item.
                viewHolder.getActionButton().setOnClickListener(view -> dispatchClick(equipment, view));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Hands the clicked client equipment to whichever closing activity hosts this list
    private void dispatchClick(Equipamento equipment, View view) {
        // The first matching instanceof branch wins. The methods called are the host activities'
        // client-specific ones, so a new host activity needs a branch of its own. An unmatched
        // Context makes the click a no-op.
        if(context instanceof FechSupFibraActivity){
            ((FechSupFibraActivity) context).removerEquipamentoClienteMovido(equipment);
        } else if(context instanceof FechSupRadioActivity){
            ((FechSupRadioActivity) context).devolverEquipamentoCliente(equipment);
        } else if(context instanceof FechSupTelefoneActivity){
            ((FechSupTelefoneActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechSupInterligActivity){
            ((FechSupInterligActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechSupPontoUltraActivity){
            ((FechSupPontoUltraActivity) context).removeEquipamentoCliente(equipment);
        } else if(context instanceof FechRetiradaActivity){
            ((FechRetiradaActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechMigraFibraActivity){
            ((FechMigraFibraActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechMigraRadioActivity){
            ((FechMigraRadioActivity) context).atualizarEquipamentosCliente(equipment);
        } else if(context instanceof FechMigraTelefoneActivity){
            ((FechMigraTelefoneActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechMigraOutrosActivity){
            ((FechMigraOutrosActivity) context).devolverEquipamentoCliente(equipment);
        } else if(context instanceof FechSupLocaActivity){
            ((FechSupLocaActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechSupOutrosActivity){
            ((FechSupOutrosActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechTransfEndFibraActivity){
            ((FechTransfEndFibraActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechTransfEndOutrosActivity){
            ((FechTransfEndOutrosActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechTransfEndRadioActivity){
            ((FechTransfEndRadioActivity) context).removerEquipamentoCliente(equipment);
        } else if(context instanceof FechTransfEndTelefoneActivity){
            ((FechTransfEndTelefoneActivity) context).adicionarEquipamentoCliente(equipment);
        }
    }

    /**
     * One layout serves every viewType. attachToRoot is false because RecyclerView adds the view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View messageItem = layoutInflater.inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovementHolder(messageItem);
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter before the new list is
     * shown.
     */
    public void setEquipments(List<Equipamento> equipamentos) {
        this.equipments = equipamentos;
    }
}
