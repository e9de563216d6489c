/*
 * Forwards spinner selections to the hosting activity when it is one of the four FechMigra
 * activities, passing the selected position through onMigrationItemSelected. Any other Context,
 * including null, gets no call.
 */
package br.net.rallazo.Adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;

public class MigrationSelectionListener implements AdapterView.OnItemSelectedListener {
    private final Context context;

    public MigrationSelectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // Independent ifs: every check runs on each selection. Because position counts from zero,
        // picking the third entry on a FechMigraFibraActivity calls onMigrationItemSelected(2).
        if (context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) context).onMigrationItemSelected(position);
        }

        if (context instanceof FechMigraRadioActivity) {
            ((FechMigraRadioActivity) context).onMigrationItemSelected(position);
        }

        if (context instanceof FechMigraTelefoneActivity) {
            ((FechMigraTelefoneActivity) context).onMigrationItemSelected(position);
        }

        if (context instanceof FechMigraOutrosActivity) {
            ((FechMigraOutrosActivity) context).onMigrationItemSelected(position);
        }
    }

    /**
     * Clearing the selection sends nothing to the activity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
