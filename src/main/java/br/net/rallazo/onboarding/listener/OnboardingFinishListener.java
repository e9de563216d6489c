/*
 * Callback for the end of the onboarding flow, passed through OnboardingFragment to
 * OnboardingView.
 */
package br.net.rallazo.onboarding.listener;

public interface OnboardingFinishListener {
    void onFinish();
}
