/*
 * Builds the onboarding screen in code inside the given root view and keeps the index of the shown
 * page. mostrar is the one place that redraws a page and notifies the page listener, and proximo
 * adds the next-page and finish callbacks on top of it. Listeners are set only after construction.
 * The first page is drawn in the constructor while posicao is already 0, so no listener hears
 * about it.
 */
package br.net.rallazo.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.net.rallazo.onboarding.listener.NextPageListener;
import br.net.rallazo.onboarding.listener.OnboardingFinishListener;
import br.net.rallazo.onboarding.listener.PageChangeListener;
import br.net.rallazo.onboarding.listener.SwipeGestureListener;

import java.util.ArrayList;

/**
 * Pages through the onboarding slides inside the root view (a vertical LinearLayout): picture,
 * title, description and a bottom bar with one icon per page, the current one opaque. A swipe to
 * the left goes to the next page, or finishes on the last one; a swipe to the right goes back.
 * Swipes are ignored while swiping is disabled.
 */
public class OnboardingView {

    /**
     * The constructor casts rootView, so it must be a LinearLayout or a ClassCastException is
     * thrown.
     */
    private final LinearLayout root;
    private final ArrayList<OnboardingPage> pages;
    private final ImageView imagem;
    private final TextView titulo;
    private final TextView descricao;
    private final LinearLayout barra;

    /**
     * Index into pages of the shown page. It starts at 0 and stays between 0 and size minus 1
     * while pages is non-empty.
     */
    private int posicao;
    private boolean swipeEnabled = true;
    private PageChangeListener pageListener;
    private NextPageListener nextListener;
    private OnboardingFinishListener finishListener;

    public OnboardingView(View rootView, ArrayList<OnboardingPage> pages, Context context) {
        this.root = (LinearLayout) rootView;
        // A null list becomes empty: no icons are added, no page is drawn, and a left swipe only
        // calls the finish listener, since 0 is not below size minus 1 (which is -1).
        this.pages = pages != null ? pages : new ArrayList<>();
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels: at a density of 2.0 this is 32 px of padding, and each icon gets 16 px
        // on its sides and 32 px on top.
        final int margem = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(margem, margem, margem, margem);

        imagem = new ImageView(context);
        // addView order sets the vertical order: image, then title and description (texto adds
        // them), then the bar, so these calls must stay in this sequence.
        root.addView(imagem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titulo = texto(context, 22);
        descricao = texto(context, 16);
        barra = new LinearLayout(context);
        barra.setOrientation(LinearLayout.HORIZONTAL);
        barra.setGravity(Gravity.CENTER);
        for (OnboardingPage page : this.pages) {
            final ImageView icone = new ImageView(context);
            icone.setImageResource(page.getBottomBarIconRes());
            icone.setPadding(margem / 2, margem, margem / 2, 0);
            barra.addView(icone);
        }
        root.addView(barra);

        root.setOnTouchListener(new SwipeGestureListener(context) {
            @Override
            public void onSwipeLeft() {
                if (swipeEnabled) proximo();
            }

            @Override
            public void onSwipeRight() {
                // The posicao > 0 check keeps a right swipe on the first page from asking for
                // index -1.
                if (swipeEnabled && posicao > 0) mostrar(posicao - 1);
            }
        });
        // Needed because pages.get(0) would throw on an empty list.
        if (!this.pages.isEmpty()) mostrar(0);
    }

    private TextView texto(Context context, int sp) {
        final TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        root.addView(view);
        return view;
    }

    private void proximo() {
        // On the last page (index 2 of 3) no page is drawn and the next listener is not called;
        // only the finish listener runs, if set.
        if (posicao < pages.size() - 1) {
            mostrar(posicao + 1);
            // Runs after mostrar, so the page listener and the redraw come before this callback.
            if (nextListener != null) nextListener.onNextPage();
        } else if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void mostrar(int nova) {
        final int anterior = posicao;
        posicao = nova;
        final OnboardingPage page = pages.get(nova);
        root.setBackgroundColor(page.getBgColor());
        imagem.setImageResource(page.getContentIconRes());
        titulo.setText(page.getTitleText());
        descricao.setText(page.getDescriptionText());
        for (int i = 0; i < barra.getChildCount(); i++) {
            // Icon i belongs to page i because the constructor added the icons in page order. With
            // 3 pages and nova 1, the alphas are 0.4, 1, 0.4.
            barra.getChildAt(i).setAlpha(i == nova ? 1f : 0.4f);
        }
        // Old position first, then the new one: IntroActivity's listener reads them in that order.
        if (pageListener != null && anterior != nova) pageListener.onPositionChanged(anterior, nova);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setNextListener(NextPageListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setFinishListener(OnboardingFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
