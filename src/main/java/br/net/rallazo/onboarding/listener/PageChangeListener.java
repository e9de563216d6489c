package br.net.rallazo.onboarding.listener;

/**
 * Receives the new position first, then the one it replaces.
 */
public interface PageChangeListener {
    void onPositionChanged(int newPosition, int oldPosition);
}
