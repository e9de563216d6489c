/*
 * Lists stock materials as RecyclerView rows and routes each row's action button to the host
 * activity's handler for that material. The constructor stores the list and the Context, and
 * onCreateViewHolder inflates the shared movement row. onBindViewHolder writes the code, the name,
 * a quantity label and the quantity, and dispatchClick finds the hosting activity by its class.
 * setMaterials swaps the list, and a null list counts as zero rows.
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
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.ui.movement.holder.MovementHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter{

    /**
     * Backing list, which may be null to mean an empty list. Only the reference is held, so item
     * changes made elsewhere appear on the next bind.
     */
    private List<Material> materials;
    /**
     * Used for layout inflation, to resolve the quantity label string, and as the target that
     * dispatchClick casts.
     */
    private final Context context;

    public MaterialAdapter(List<Material> materiais, Context context) {
        this.materials = materiais;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so no bind is requested until a real list is set and the
        // adapter is refreshed.
        return materials == null
                ? 0
                : materials.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding, such as a position past a shortened list, are printed and
        // ignored. The row keeps its earlier text.
        try {
            if (holder instanceof MovementHolder) {
                MovementHolder viewHolder = (MovementHolder) holder;
                // Captured as final by the click lambda, so the button acts on the material shown
                // in this row at bind time.
                final Material material = materials.get(position);
                // The code always passes through %s, so a code such as 37 becomes "37" and a null
                // code becomes the text "null".
                viewHolder.getCode().setText(String.format("%s", material.getCodMaterial()));
                viewHolder.getName().setText(material.getNomeMaterial());
                // The label is set on every bind, from the qtd string resource resolved through
                // the Context.
                viewHolder.getLabel().setText(context.getText(R.string.qtd));
                // The quantity is shown in its string form through %s; for example, a quantity of
                // 3 shows "3".
                viewHolder.getValue().setText(String.format("%s", material.getQuantidadeMaterial()));
                // The listener is replaced on each bind, so a recycled row never keeps the
                // previous material's click.
                viewHolder.getActionButton().setOnClickListener(view -> dispatchClick(material, view));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Hands the clicked material to whichever closing activity hosts this list
    private void dispatchClick(Material material, View view) {
        // The first matching instanceof branch wins, and each activity exposes its own removal
        // method name. A host class not listed here makes the button do nothing, so a new host
        // needs its own branch.
        if(context instanceof FechInstFibraActivity){
            ((FechInstFibraActivity) context).removerMaterial(material);
        } else if(context instanceof FechInstRadioActivity){
            ((FechInstRadioActivity) context).removerMaterialLista(material);
        } else if(context instanceof FechInstTelefoneActivity){
            ((FechInstTelefoneActivity) context).removerMaterial(material);
        } else if(context instanceof FechInstInterligActivity){
            ((FechInstInterligActivity) context).removerMaterial(material);
        } else if(context instanceof FechInstLocaActivity){
            ((FechInstLocaActivity) context).removerMaterial(material);
        } else if(context instanceof FechInstPontoUltraActivity){
            ((FechInstPontoUltraActivity) context).removeMaterial(material);
        } else if(context instanceof FechInstOutrosActivity){
            ((FechInstOutrosActivity) context).removerMaterial(material);
        } else if(context instanceof FechSupOutrosActivity){
            ((FechSupOutrosActivity) context).removerMaterial(material);
        } else if(context instanceof FechSupFibraActivity){
            ((FechSupFibraActivity) context).removerMaterialMovido(material);
        } else if(context instanceof FechSupRadioActivity){
            ((FechSupRadioActivity) context).removerMaterial(material);
        } else if(context instanceof FechSupTelefoneActivity){
            ((FechSupTelefoneActivity) context).removerMaterial(material);
        } else if(context instanceof FechSupInterligActivity){
            ((FechSupInterligActivity) context).removerMaterial(material);
        } else if(context instanceof FechMigraFibraActivity){
            ((FechMigraFibraActivity) context).removerMaterial(material);
        } else if(context instanceof FechMigraRadioActivity){
            ((FechMigraRadioActivity) context).atualizarMateriais(material);
        } else if(context instanceof FechMigraTelefoneActivity){
            ((FechMigraTelefoneActivity) context).removerMaterial(material);
        } else if(context instanceof FechMigraOutrosActivity){
            ((FechMigraOutrosActivity) context).removerMaterial(material);
        } else if(context instanceof FechTransfEndFibraActivity){
            ((FechTransfEndFibraActivity) context).removerMaterial(material);
        } else if(context instanceof FechTransfEndRadioActivity){
            ((FechTransfEndRadioActivity) context).removerMaterial(material);
        } else if(context instanceof FechTransfEndTelefoneActivity){
            ((FechTransfEndTelefoneActivity) context).removerMaterial(material);
        } else if(context instanceof FechTransfEndOutrosActivity){
            ((FechTransfEndOutrosActivity) context).removerMaterial(material);
        } else if(context instanceof FechSupLocaActivity){
            ((FechSupLocaActivity) context).removerMaterial(material);
        }
    }

    /**
     * All rows share one layout, whatever the viewType. attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View messageItem = layoutInflater.inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovementHolder(messageItem);
    }

    /**
     * Reassigns the list without notifying the RecyclerView, so rows update only after the caller
     * signals a data change.
     */
    public void setMaterials(List<Material> materiais) {
        this.materials = materiais;
    }
}
