/*
 * Connects IntroActivity's three buttons to their layout views and click handlers, and undoes that
 * connection on unbind. The constructor looks up each id in the source view, casts it to Button
 * and stores it in the activity's field. It then sets a debouncing listener that calls proximo,
 * anterior or fechar. The views are also kept here so unbind can detach the listeners and null
 * both sides.
 */
package br.net.rallazo.Activity.Intro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {
    private IntroActivity target;

    private View proximoView;
    private View anteriorView;
    private View fecharView;

    /**
     * findRequiredView throws, naming the field and method, when an id is absent from the source
     * view, so all three ids must exist in the inflated layout.
     */
    @UiThread
    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.proximo, "field 'proximoBtn' and method 'proximo'");
        target.proximoBtn = Utils.castView(view, R.id.proximo, "field 'proximoBtn'", Button.class);
        proximoView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.proximo();
            }
        });

        view = Utils.findRequiredView(source, R.id.anterior, "field 'anteriorBtn' and method 'anterior'");
        target.anteriorBtn = Utils.castView(view, R.id.anterior, "field 'anteriorBtn'", Button.class);
        anteriorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.anterior();
            }
        });

        view = Utils.findRequiredView(source, R.id.fechar, "field 'fechar' and method 'fechar'");
        target.fechar = Utils.castView(view, R.id.fechar, "field 'fechar'", Button.class);
        fecharView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fechar();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes unbind one-shot: a second call finds null and throws instead
        // of touching cleared views.
        IntroActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.proximoBtn = null;
        t.anteriorBtn = null;
        t.fechar = null;

        // Each listener is removed before its view reference is dropped, so a later click cannot
        // call into the unbound activity.
        proximoView.setOnClickListener(null);
        proximoView = null;
        anteriorView.setOnClickListener(null);
        anteriorView = null;
        fecharView.setOnClickListener(null);
        fecharView = null;
    }
}
