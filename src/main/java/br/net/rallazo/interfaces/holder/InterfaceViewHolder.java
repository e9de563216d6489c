/*
 * Caches the views of one access-point row, looked up once by id in the constructor and returned
 * by the getters. The getters' names differ from the fields' names: getEssid returns essidLabel
 * and getNumClientes returns numClientesLabel. getLinearLayout returns the view found under the
 * linearLayout3 id, which callers can use as the row's click target.
 */
package br.net.rallazo.interfaces.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class InterfaceViewHolder extends RecyclerView.ViewHolder {

    private final TextView interfaceText;
    private final TextView essidLabel;
    private final TextView numClientesLabel;
    private final ImageView selecionado;
    private final LinearLayout linearLayout;

    public InterfaceViewHolder(View view) {
        super(view);

        interfaceText = view.findViewById(R.id.interfaceText);
        essidLabel = view.findViewById(R.id.essidLabel);
        numClientesLabel = view.findViewById(R.id.numClientesLabel);
        selecionado = view.findViewById(R.id.selecionado);
        linearLayout = view.findViewById(R.id.linearLayout3);
    }

    public TextView getEssid() {
        return essidLabel;
    }

    public TextView getInterfaceText() {
        return interfaceText;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TextView getNumClientes() {
        return numClientesLabel;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }
}
