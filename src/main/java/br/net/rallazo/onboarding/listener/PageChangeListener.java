package br.net.rallazo.onboarding.listener;

/**
 * Receives the old position first, then the new one.
 */
public interface PageChangeListener {
    void onPositionChanged(int oldPosition, int newPosition);
}
