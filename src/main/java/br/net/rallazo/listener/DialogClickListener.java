package br.net.rallazo.listener;

import android.content.DialogInterface;

/**
 * Abstract implementation of {@link DialogInterface.OnClickListener} that provides
 * a default (no-op) implementation. Override only the actions you need.
 */
public abstract class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Clicks do nothing unless a subclass overrides this method.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Default: no-op. Override in anonymous class as needed.
    }
}
