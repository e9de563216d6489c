/*
 * Callback the onboarding view uses to signal a move to the next page.
 */
package br.net.rallazo.onboarding.listener;

public interface NextPageListener {
    void onNextPage();
}
