package br.net.rallazo.Adapter.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class NumericRangeInputFilter implements InputFilter {

    private int min, max;

    /**
     * @param min integer minimum for range
     * @param max integer maximum for range
     */
    public NumericRangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Bounds may come in either order: inRange(10, 1, 5) and inRange(1, 10, 5) are both true.
     */
    private boolean inRange(int bound1, int bound2, int value) {
        // Checks to see if a value lies within a range of values. Note: includes the min/max values
        return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit and accepts it only if the number is in range
        try {
            // For a range of 1 to 100 with "10" already entered, typing "0" gives 100 and is kept,
            // while "5" gives 105 and is dropped. Text that does not parse is dropped as well.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (inRange(min, max, input))
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
