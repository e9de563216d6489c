/*
 * Holds the views of one service row. They are looked up once, when the holder is built, so
 * binding code can reach them through the getters without searching the layout again.
 */
package br.net.rallazo.atendimento.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class AtendimentoViewHolder extends RecyclerView.ViewHolder {

    /**
     * All fields are final and set only in the constructor, so a recycled holder keeps pointing at
     * the same child views.
     */
    private final TextView protocoloView;
    private final TextView atendimentoView;
    private final TextView planoView;
    private final TextView clienteView;
    private final LinearLayout fecharLayout;
    private final TextView dataInicioView;
    private final TextView enderecoView;
    private final View corAtendimentoView;

    /**
     * Each lookup assumes the inflated layout contains this id. A missing id leaves the field
     * null, and the error shows up only when a getter's result is used.
     */
    public AtendimentoViewHolder(View view) {
        super(view);
        this.protocoloView = view.findViewById(R.id.protocolo);
        this.atendimentoView = view.findViewById(R.id.atendimento);
        this.planoView = view.findViewById(R.id.plano);
        this.clienteView = view.findViewById(R.id.cliente);
        this.fecharLayout = view.findViewById(R.id.fechar);
        this.dataInicioView = view.findViewById(R.id.dataInicio);
        this.enderecoView = view.findViewById(R.id.endereco);
        this.corAtendimentoView = view.findViewById(R.id.corAtendimento);
    }

    public TextView getAtendimentoView() {
        return atendimentoView;
    }

    public TextView getClienteView() {
        return clienteView;
    }

    public View getCorAtendimentoView() {
        return corAtendimentoView;
    }

    public TextView getDataInicioView() {
        return dataInicioView;
    }

    public TextView getEnderecoView() {
        return enderecoView;
    }

    public LinearLayout getFecharLayout() {
        return fecharLayout;
    }

    public TextView getPlanoView() {
        return planoView;
    }

    public TextView getProtocoloView() {
        return protocoloView;
    }
}
