/*
 * Serializable value describing one onboarding screen: title, description, background colour,
 * content icon, bottom bar icon, and enabled and highlighted flags. It is passed to
 * OnboardingFragment inside its arguments. equals and hashCode use the same five fields and leave
 * out the two flags, so pages that differ only in those flags compare equal and hash alike.
 */
package br.net.rallazo.onboarding;

import java.io.Serializable;

public class OnboardingPage implements Serializable {
    // Barra de baixo
    private int bottomBarIconRes;
    private String titleText;
    private String descriptionText;
    // Imagem
    private int contentIconRes;
    // BackGroundColor do elemento (não confundir com o bottombar)
    private int bgColor;
    private boolean enabled;

    private boolean highlighted;

    /**
     * Leaves every field at its default: null strings, zero resource ids and colour, false flags.
     */
    public OnboardingPage() {
    }

    /**
     * Argument order differs from field order: title, description, bgColor, contentIconRes,
     * bottomBarIconRes, then the flags. Swapped int arguments compile without error.
     */
    public OnboardingPage(String titleText, String descriptionText, int bgColor,
                          int contentIconRes, int bottomBarIconRes, boolean enabled, boolean highlighted) {
        this.contentIconRes = contentIconRes;
        this.titleText = titleText;
        this.bottomBarIconRes = bottomBarIconRes;
        this.descriptionText = descriptionText;
        this.bgColor = bgColor;
        this.enabled = enabled;
        this.highlighted = highlighted;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBottomBarIconRes() {
        return bottomBarIconRes;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals an OnboardingPage.
        if (o == null || OnboardingPage.class != o.getClass()) return false;

        OnboardingPage that = (OnboardingPage) o;

        if (bgColor != that.bgColor) return false;
        if (contentIconRes != that.contentIconRes) return false;
        if (bottomBarIconRes != that.bottomBarIconRes) return false;
        // Null-safe string comparison: two null titles count as equal, and a null title never
        // equals a non-null one.
        if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null) return false;
        return descriptionText != null ? descriptionText.equals(that.descriptionText) : that.descriptionText == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks with the usual multiply-by-31 scheme, so
        // equal pages always produce equal hashes.
        int result = titleText != null ? titleText.hashCode() : 0;
        result = 31 * result + (descriptionText != null ? descriptionText.hashCode() : 0);
        result = 31 * result + bgColor;
        result = 31 * result + contentIconRes;
        result = 31 * result + bottomBarIconRes;
        return result;
    }

    @Override
    public String toString() {
        // Lists the five identity fields only. The enabled and highlighted flags do not appear.
        return "PaperOnboardingPage{" +
                "titleText='" + titleText + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", bgColor=" + bgColor +
                ", contentIconRes=" + contentIconRes +
                ", bottomBarIconRes=" + bottomBarIconRes +
                '}';
    }
}
