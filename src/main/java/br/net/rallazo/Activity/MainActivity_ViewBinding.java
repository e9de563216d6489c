/*
 * Wires the main screen's views to a MainActivity: after the parent binding runs, it fills three
 * display fields and gives seven buttons a click listener, each forwarding to one activity method.
 * The button views are kept in fields so unbind can detach those listeners later. The constructor
 * must run before the activity reads the bound fields, and unbind may run only once, since a
 * second call throws IllegalStateException.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import br.net.rallazo.tecnico.megabit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Extends the parent binding so the menu views bound there are set up first and released through
 * super.unbind().
 */
public class MainActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
    /**
     * Activity receiving the bindings; it becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private MainActivity target;
    /**
     * Button views are held only so unbind can remove the listeners set here; the activity never
     * receives these references.
     */
    private View myOsButton;
    private View agendaButton;
    private View stockButton;
    private View speedTestButton;
    private View connectivityButton;
    private View nearbyBoxesButton;
    private View messagesButton;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.nameBar = Utils.findRequiredViewAsType(source, R.id.name_bar, "field 'nameBar'", TextView.class);
        target.numNoti = Utils.findRequiredViewAsType(source, R.id.infor_noti, "field 'numNoti'", TextView.class);
        target.layoutInforNoti = Utils.findRequiredViewAsType(source, R.id.layoutInforNoti, "field 'layoutInforNoti'", LinearLayout.class);

        this.myOsButton = Utils.findRequiredView(source, R.id.minhas_oss, "method 'MyOsEvent'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap runs the handler once.
        this.myOsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.MyOsEvent();
            }
        });

        this.agendaButton = Utils.findRequiredView(source, R.id.minhaagenda, "method 'MinhaAgendaEvent'");
        this.agendaButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.MinhaAgendaEvent();
            }
        });

        this.stockButton = Utils.findRequiredView(source, R.id.estoque, "method 'StockEvent'");
        this.stockButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.StockEvent();
            }
        });

        this.speedTestButton = Utils.findRequiredView(source, R.id.testeVelocidade, "method 'IniciarTesteVelocidade'");
        this.speedTestButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IniciarTesteVelocidade();
            }
        });

        this.connectivityButton = Utils.findRequiredView(source, R.id.testeConectividade, "method 'IniciarTesteConectividade'");
        this.connectivityButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IniciarTesteConectividade();
            }
        });

        this.nearbyBoxesButton = Utils.findRequiredView(source, R.id.caixasProximas, "method 'IniciarCaixasProximas'");
        this.nearbyBoxesButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IniciarCaixasProximas();
            }
        });

        // This id is taken from the Material components R class, not from the app's own R.
        this.messagesButton = Utils.findRequiredView(source, com.google.android.material.R.id.message, "method 'IniciarMensagens'");
        this.messagesButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.IniciarMensagens();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled first; any later call then sees null
        // and reaches the throw.
        MainActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.nameBar = null;
            target.numNoti = null;
            target.layoutInforNoti = null;
            // Each listener is removed before its reference is dropped, so a click arriving after
            // unbind cannot reach the activity.
            this.myOsButton.setOnClickListener(null);
            this.myOsButton = null;
            this.agendaButton.setOnClickListener(null);
            this.agendaButton = null;
            this.stockButton.setOnClickListener(null);
            this.stockButton = null;
            this.speedTestButton.setOnClickListener(null);
            this.speedTestButton = null;
            this.connectivityButton.setOnClickListener(null);
            this.connectivityButton = null;
            this.nearbyBoxesButton.setOnClickListener(null);
            this.nearbyBoxesButton = null;
            this.messagesButton.setOnClickListener(null);
            this.messagesButton = null;

            // The parent releases its own bindings only after this class has cleared its fields.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
