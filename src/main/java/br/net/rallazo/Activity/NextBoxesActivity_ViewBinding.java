/*
 * Binds the nearby-boxes list onto NextBoxesActivity after the parent binding, and clears it on
 * unbind.
 */
package br.net.rallazo.Activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.Utils;

public class NextBoxesActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
    private NextBoxesActivity target;

    @UiThread
    public NextBoxesActivity_ViewBinding(NextBoxesActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout lacks this id or if the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listNextBoxes, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NextBoxesActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
