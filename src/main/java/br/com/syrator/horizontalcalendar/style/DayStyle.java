/*
 * Holds the left, top and right margins and the background drawable for one calendar day, with a
 * constructor that repeats one margin on all three sides and a merge step that fills unset values
 * from another style.
 */
package br.com.syrator.horizontalcalendar.style;

import android.graphics.drawable.Drawable;

/**
 * <p>Estilo do Dia</p>
 */
public class DayStyle {

    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private Drawable background;

    public DayStyle(int marginLeft, int marginTop, int marginRight, Drawable background) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.background = background;
    }

    /**
     * Example: DayStyle(8, bg) gives left, top and right margins of 8; there is no bottom margin.
     */
    public DayStyle(int margin, Drawable background) {
        this(margin, margin, margin, background);
    }

    /**
     * <p>Plano de fundo</p>
     *
     * @return Drawable
     */
    public Drawable getBackground() {
        return background;
    }

    /**
     * <p>Margem direita</p>
     *
     * @return Margem direita
     */
    public int getMarginRight() {
        return marginRight;
    }

    /**
     * <p>Margem topo</p>
     *
     * @return Margem topo
     */
    public int getMarginTop() {
        return marginTop;
    }

    /**
     * <p>Margem esquerda</p>
     *
     * @return Margem esquerda
     */
    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * A margin of 0 counts as unset, so an explicit zero is replaced by the default, and a null
     * defaults leaves this style unchanged. Example: left 0 and top 4 merged with 10, 10, 10 gives
     * 10, 4, 10.
     */
    public void mergeDefaults(DayStyle defaults) {
        if (defaults == null) return;
        if (marginLeft == 0) marginLeft = defaults.marginLeft;
        if (marginTop == 0) marginTop = defaults.marginTop;
        if (marginRight == 0) marginRight = defaults.marginRight;
        if (background == null) background = defaults.background;
    }

}
