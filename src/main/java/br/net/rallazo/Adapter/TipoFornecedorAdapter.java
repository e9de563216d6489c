/*
 * Passes the position chosen in the spinner it is attached to on to whichever of seven activity
 * classes hosts it. Depending on the screen, it calls either selecionarFornecedor or
 * onFornecedorSelecionado.
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Keep;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;

@Keep
public class TipoFornecedorAdapter implements AdapterView.OnItemSelectedListener{

    /**
     * Only an instance of one of the seven listed activities receives a callback. Any other
     * context makes selections do nothing.
     */
    private final Context context;

    public TipoFornecedorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every selection, including position 0 and repeats, is forwarded unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // These are separate if statements, not an else-if chain, so every check runs. A context
        // that is an instance of more than one listed class would receive each matching call.
        if (this.context instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) this.context).selecionarFornecedor(i);

        if (this.context instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) this.context).onFornecedorSelecionado(i);

        if (this.context instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) this.context).onFornecedorSelecionado(i);

        if (this.context instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) this.context).selecionarFornecedor(i);

        if (this.context instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) this.context).onFornecedorSelecionado(i);

        if (this.context instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) this.context).selecionarFornecedor(i);

        if (this.context instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) this.context).onFornecedorSelecionado(i);


    }

    /**
     * Nothing happens when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
