package br.com.syrator.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Lista horizontal de dias; o dia selecionado fica no centro</p>
 */
public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
        setClipToPadding(false);
    }

    /**
     * Pads both sides by shiftCells item widths, so the first and last days can also be centered.
     */
    void setShiftCells(int shiftCells, int itemWidth) {
        setPadding(shiftCells * itemWidth, getPaddingTop(), shiftCells * itemWidth, getPaddingBottom());
    }
}
