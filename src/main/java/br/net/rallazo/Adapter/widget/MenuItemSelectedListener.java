/*
 * Passes the position of an item selected in an AdapterView to the hosting activity's
 * onFilialSelected, when that activity is a StockActivity or a DetailOSActivity. Any other
 * AdapterMenuActivity gets no call.
 */
package br.net.rallazo.Adapter.widget;

import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.StockActivity;

public class MenuItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private AdapterMenuActivity activity;

    public MenuItemSelectedListener(AdapterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity instanceof StockActivity) {
            ((StockActivity) activity).onFilialSelected(position);
        } else if (activity instanceof DetailOSActivity) {
            ((DetailOSActivity) activity).onFilialSelected(position);
        }
    }

    /**
     * Clearing the selection calls nothing on the activity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
