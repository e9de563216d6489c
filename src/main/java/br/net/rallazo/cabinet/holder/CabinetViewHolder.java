/*
 * Caches the views of one list row so that data can be bound to it without searching the view tree
 * again on each bind. The constructor looks up every widget once by id inside the row view, and
 * the getters hand back those same references each time. Callers set texts and click handling
 * through the getters. The fields are final, so a holder stays tied to the row view it was built
 * with for as long as RecyclerView recycles it.
 */
package br.net.rallazo.cabinet.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

public class CabinetViewHolder extends RecyclerView.ViewHolder {

    private final TextView nomeCaixa;
    private final TextView qtdTotais;
    private final TextView qtdLivres;
    private final TextView qtdOcupada;
    private final TextView qtdCondominio;
    private final TextView qtdReservada;
    private final TextView qtdDesligada;
    private final TextView qtdRetirada;
    private final TextView qtdDefeito;
    /**
     * The one view here that is not a TextView; click handling for it has to be attached through
     * getVisualizarSaidas.
     */
    private final Button visualizarSaidas;
    /**
     * These four views have ids of their own, separate from the qtd views with similar names, so
     * setting one never changes the other.
     */
    private final TextView desligadas;
    private final TextView condominio;
    private final TextView defeito;
    private final TextView retirada;

    /**
     * findViewById returns null when the inflated layout lacks an id. So the layout passed in must
     * contain all fourteen ids, or the matching getter hands back null and the failure shows up
     * only where it is used.
     */
    public CabinetViewHolder(View itemView) {
        super(itemView);
        nomeCaixa = itemView.findViewById(R.id.nomeCaixa);
        qtdTotais = itemView.findViewById(R.id.qtdTotais);
        qtdLivres = itemView.findViewById(R.id.qtdLivres);
        qtdOcupada = itemView.findViewById(R.id.qtdOcupada);
        qtdCondominio = itemView.findViewById(R.id.qtdCondominio);
        qtdReservada = itemView.findViewById(R.id.qtdReservada);
        qtdDesligada = itemView.findViewById(R.id.qtdDesligada);
        qtdRetirada = itemView.findViewById(R.id.qtdRetirada);
        qtdDefeito = itemView.findViewById(R.id.qtdDefeito);
        visualizarSaidas = itemView.findViewById(R.id.visualizarSaidas);
        desligadas = itemView.findViewById(R.id.desligadas);
        condominio = itemView.findViewById(R.id.condominio);
        defeito = itemView.findViewById(R.id.defeito);
        retirada = itemView.findViewById(R.id.retirada);
    }

    public TextView getCondominio() {
        return condominio;
    }

    public TextView getDefeito() {
        return defeito;
    }

    public TextView getDesligadas() {
        return desligadas;
    }

    public TextView getRetirada() {
        return retirada;
    }
    public TextView getNomeCaixa() {
        return nomeCaixa;
    }

    public TextView getQtdCondominio() {
        return qtdCondominio;
    }

    public TextView getQtdDefeito() {
        return qtdDefeito;
    }

    public TextView getQtdDesligada() {
        return qtdDesligada;
    }

    public TextView getQtdLivres() {
        return qtdLivres;
    }

    public TextView getQtdOcupada() {
        return qtdOcupada;
    }

    public TextView getQtdReservada() {
        return qtdReservada;
    }

    public TextView getQtdRetirada() {
        return qtdRetirada;
    }

    public TextView getQtdTotais() {
        return qtdTotais;
    }

    public Button getVisualizarSaidas() {
        return visualizarSaidas;
    }
}
