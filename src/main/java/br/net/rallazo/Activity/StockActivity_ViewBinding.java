/*
 * Binds StockActivity's tab bar, pager, branch layout and branch spinner after the parent binding,
 * and clears them on unbind so the activity no longer holds those views.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class StockActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
    private StockActivity target;

    @UiThread
    public StockActivity_ViewBinding(StockActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.filiaisLayout = Utils.findRequiredViewAsType(source, R.id.filiaisLayout, "field 'filiaisLayout'", LinearLayout.class);
        target.filiais = Utils.findRequiredViewAsType(source, R.id.filiais, "field 'filiais'", Spinner.class);
    }

    @Override
    public void unbind() {
        StockActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target != null) {
            this.target = null;
            target.tab = null;
            target.viewPager = null;
            target.filiaisLayout = null;
            target.filiais = null;
            // Parent bindings are released only after this class's own fields are cleared.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
