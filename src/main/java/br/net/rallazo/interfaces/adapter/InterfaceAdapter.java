/*
 * Shows a list of access points, colours each row by its client count, and lets the user pick one
 * through InterfaceDialog. A null list gives no rows. A null element gives a row built from the
 * empty-message layout, keyed by viewTypeEmpty. Binding wires each row's click to selectInterface.
 * That method tells the dialog which access point was chosen, enables its confirm action, flags
 * the matching entries in the shared list and redraws every row so the marker follows the choice.
 * The context must be an Activity, because every dialog call casts it.
 */
package br.net.rallazo.interfaces.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Fechamento.Wifi.AccessPoint;
import br.net.rallazo.Util.dialog.InterfaceDialog;
import br.net.rallazo.ui.common.EmptyViewHolder;
import br.net.rallazo.interfaces.holder.InterfaceViewHolder;
import br.net.rallazo.tecnico.megabit.R;

import java.util.List;

public class InterfaceAdapter extends RecyclerView.Adapter {

    private List<AccessPoint> interfaces;
    private final Context context;
    /**
     * View type for a null element; any non-null element uses type 0 and gets the interface
     * layout.
     */
    private final int viewTypeEmpty = 2;

    public InterfaceAdapter(List<AccessPoint> interfaces, Context context) {
        this.interfaces = interfaces;
        this.context = context;
    }

    /**
     * Applies one colour to all three labels, so the whole row reads at the same load level.
     */
    private void tintTexts(InterfaceViewHolder holder, int colorId) {
        holder.getEssid().setTextColor(context.getResources().getColor(colorId));
        holder.getInterfaceText().setTextColor(context.getResources().getColor(colorId));
        holder.getNumClientes().setTextColor(context.getResources().getColor(colorId));
    }

    private void selectInterface(AccessPoint accessPoint, View view) {
        // Clearing the dialog's selection and disabling confirm keeps the user from confirming
        // when there is nothing to pick.
        if(interfaces == null || interfaces.size() == 0) {
            InterfaceDialog.selectInterface((Activity) context, null);
            InterfaceDialog.setConfirmEnabled((Activity) context, false);
        } else {
            InterfaceDialog.setConfirmEnabled((Activity) context, true);
            InterfaceDialog.selectInterface((Activity) context, accessPoint);
            // Entries are matched by codigo rather than by position, so every entry that shares
            // the clicked codigo is flagged and all others are cleared.
            for (int i = 0; i < interfaces.size(); i++) {
                long codigo = interfaces.get(i).getCodigo();
                interfaces.get(i).setSelected(codigo == accessPoint.getCodigo());
            }
            // A full refresh is needed because the previously selected row, which may be anywhere
            // in the list, must hide its marker too.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element becomes the empty row; for example, a list holding just one null shows
        // the single empty message.
        return interfaces != null && interfaces.get(position) != null ? 0 : viewTypeEmpty;
    }

    @Override
    public int getItemCount() {
        // Reporting zero for a null list keeps RecyclerView from calling getItemViewType, which
        // would otherwise index into the null list.
        return interfaces == null ? 0 : interfaces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception while binding is logged.
        // The rest of that row is then left unbound, but the list is not aborted.
        try {
        if (holder instanceof InterfaceViewHolder) {
                InterfaceViewHolder interfaceViewHolder = (InterfaceViewHolder) holder;
                AccessPoint accessPoint = interfaces.get(position);

                interfaceViewHolder.getEssid().setText(accessPoint.getEssid());
                String interfaceName = accessPoint.getInterfaceName();
                // A null interface name is shown as an empty string; other names are trimmed of
                // surrounding whitespace.
                interfaceViewHolder.getInterfaceText().setText(interfaceName == null ? "" : interfaceName.trim());
                // Formatting turns the count into text, since passing a number straight to setText
                // would pick the overload that reads it as a string resource id.
                interfaceViewHolder.getNumClientes().setText(
                        String.format("%s",
                                accessPoint.getNumeroDeClientes()
                        )
                );
                // Thresholds are checked in ascending order, so the first match wins; for example,
                // 45 clients fails the check against 30 and passes the one against 50, giving
                // numClientesM50, while 70 or more falls through to numClientesS70.
                if(accessPoint.getNumeroDeClientes() < 30) {
                    tintTexts(interfaceViewHolder, R.color.numClientesM30);
                } else if(accessPoint.getNumeroDeClientes() < 50) {
                    tintTexts(interfaceViewHolder, R.color.numClientesM50);
                } else if(accessPoint.getNumeroDeClientes() < 70) {
                    tintTexts(interfaceViewHolder, R.color.numClientesM70);
                } else {
                    tintTexts(interfaceViewHolder, R.color.numClientesS70);
                }
                if(accessPoint.getSelected()) {
                    interfaceViewHolder.getSelecionado().setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so the row layout does
                    // not shift when the selection moves.
                    interfaceViewHolder.getSelecionado().setVisibility(View.INVISIBLE);
                }

                // Each bind replaces the listener, so a recycled row always selects the access
                // point it currently shows.
                interfaceViewHolder.getLinearLayout().setOnClickListener(
                        view -> selectInterface(accessPoint, view)
                );
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.getMessageText().setText("Não a Estatistica para mostrar.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeEmpty) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_interface, parent, false);

        return new InterfaceViewHolder(view);
    }
}
