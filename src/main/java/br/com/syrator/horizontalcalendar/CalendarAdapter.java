/*
 * Builds and binds the day columns of a horizontal calendar. Each column is created in code as a
 * vertical LinearLayout with three TextViews and a horizontal row of event dots. The holder finds
 * these children by index. Binding reads the configuration, the date and the disabled state from
 * the owning HorizontalCalendar. A tap goes through that calendar's selection listener and then
 * scrolls by the snap helper's distance. The highlighted day is kept in selectedPosition, and
 * setSelectedPosition rebinds both the old and the new column.
 */
package br.com.syrator.horizontalcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.syrator.horizontalcalendar.style.IdLabel;
import br.com.syrator.horizontalcalendar.style.TextStyle;
import br.com.syrator.horizontalcalendar.util.DayListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * <p>Adapter dos dias: uma coluna por dia com texto superior, central e inferior, e um ponto
 * colorido por evento</p>
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {

    /**
     * Replaces the style colour on the selected day, but the disabled colour takes precedence (see
     * bindText).
     */
    private static final int SELECTED_TEXT_COLOR = Color.BLACK;
    private static final int DISABLED_TEXT_COLOR = Color.LTGRAY;

    private final HorizontalCalendar horizontalCalendar;
    /**
     * Pixel width of every column, given to each row's layout params; the calendar view's side
     * padding is computed from the same width.
     */
    private final int itemWidth;
    /**
     * Number of days in the range, fixed at construction; also bounds the positions
     * setSelectedPosition will rebind.
     */
    private final int itemCount;
    /**
     * NO_POSITION (-1) means no day is highlighted; setSelectedPosition skips rebinding negative
     * values.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    CalendarAdapter(HorizontalCalendar horizontalCalendar, int itemWidth, int itemCount) {
        this.horizontalCalendar = horizontalCalendar;
        this.itemWidth = itemWidth;
        this.itemCount = itemCount;
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView top;
        final TextView middle;
        final TextView bottom;
        final LinearLayout events;

        DayViewHolder(LinearLayout row) {
            super(row);
            // Children are read by index, so the order here must match the addView order in
            // onCreateViewHolder: three texts (0 to 2), then the events row (3).
            top = (TextView) row.getChildAt(0);
            middle = (TextView) row.getChildAt(1);
            bottom = (TextView) row.getChildAt(2);
            events = (LinearLayout) row.getChildAt(3);
        }
    }

    @NonNull @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        // Every column gets the same fixed width, so scroll distances and the side padding line up
        // in whole columns.
        row.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // dp converts to pixels: at density 2.0 this is 8px of padding above and below.
        int padding = dp(context, 4);
        row.setPadding(0, padding, 0, padding);
        // Three texts in order: top, middle, bottom; the holder relies on this order.
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout events = new LinearLayout(context);
        events.setOrientation(LinearLayout.HORIZONTAL);
        events.setGravity(Gravity.CENTER);
        // Reserves 8dp even when a day has no events, so rows with and without dots keep the same
        // height.
        events.setMinimumHeight(dp(context, 8));
        row.addView(events, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        HorizontalCalendar.ConfigBuilder config = horizontalCalendar.getConfig();
        Calendar day = getDateAt(position);
        boolean disabled = isItemDisabled(position);
        // Selection comes from the adapter's own field, which setSelectedPosition keeps in step,
        // not from the RecyclerView.
        boolean selected = position == selectedPosition;

        bindText(holder.top, config.showTopText, config.formatTopText, config.topStyle, day, selected, disabled);
        // The middle text is shown unconditionally; only the top and bottom texts can be hidden by
        // configuration.
        bindText(holder.middle, true, config.formatMiddleText, config.middleStyle, day, selected, disabled);
        bindText(holder.bottom, config.showBottomText, config.formatBottomText, config.bottomStyle, day, selected, disabled);
        // A new Drawable is made from the shared constant state because one Drawable instance
        // keeps a single callback and can back only one view. The null also clears a highlight
        // left on a recycled holder.
        holder.itemView.setBackground(selected ? config.selectedStyle.getBackground().getConstantState().newDrawable() : null);

        // One dot per event, in the event's colour; the label is kept as its description.
        holder.events.removeAllViews();
        // Without a provider the events row stays empty, because it was cleared just above.
        if (horizontalCalendar.getEventsProvider() != null) {
            Context context = holder.itemView.getContext();
            // Dot diameter of 6dp, e.g. 9px at density 1.5.
            int size = dp(context, 6);
            // The provider is asked again on every bind, so refresh() on the calendar is enough to
            // show changed events; an empty list draws no dots.
            for (IdLabel event : horizontalCalendar.getEventsProvider().events(day)) {
                View dot = new View(context);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                // The event's code is used directly as an ARGB colour.
                shape.setColor(event.getCode());
                dot.setBackground(shape);
                dot.setContentDescription(event.getLabel());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Horizontal margins are 1 raw pixel, not dp; the top margin is 2dp.
                params.setMargins(1, dp(context, 2), 1, 0);
                holder.events.addView(dot, params);
            }
        }

        // A tap selects the day and scrolls it to the centre.
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time instead of capturing the bound one, since the
            // holder may have moved since it was bound.
            int pos = holder.getAdapterPosition();
            // Taps on disabled days, or on a holder that is no longer in the adapter, do nothing.
            if (pos == RecyclerView.NO_POSITION || isItemDisabled(pos)) return;
            // Calls HorizontalCalendar's internal listener, which moves the highlight and then
            // notifies the app's listener.
            getCalendarListener().bindDay(getDateAt(pos), pos);
            RecyclerView.LayoutManager layoutManager = getCalendarView().getLayoutManager();
            // Returns the x and y pixel distances that bring the tapped view to the snap target;
            // the smooth scroll below uses both.
            int[] distances = horizontalCalendar.getSnapHelper().calculateDistanceToFinalSnap(layoutManager, v);
            getCalendarView().smoothScrollBy(distances[0], distances[1]);
        });
    }

    private void bindText(TextView view, boolean show, String format, TextStyle style, Calendar day,
                          boolean selected, boolean disabled) {
        // GONE removes the text from layout, so the column gets shorter; the text is still
        // formatted and set.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        // A new formatter is built on each call using the device locale. For example, "dd" on the
        // fifth of a month gives "05", and "EEE" gives the localized short weekday.
        view.setText(new SimpleDateFormat(format, Locale.getDefault()).format(day.getTime()));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
        // Precedence is disabled, then selected, then the style's own colour.
        view.setTextColor(disabled ? DISABLED_TEXT_COLOR : selected ? SELECTED_TEXT_COLOR : style.getColor());
        // A null typeface with a style keeps the default font family and only switches between
        // bold and normal.
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5, which becomes 11.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Not cached: the listener is asked on each bind and each tap, so its answer may change
     * between calls.
     */
    public boolean isItemDisabled(int position) {
        return getCalendarListener().isDisabled(getDateAt(position), position);
    }

    /**
     * Each call returns a new Calendar from HorizontalCalendar, so callers may modify it.
     */
    public Calendar getDateAt(int position) {
        return horizontalCalendar.getDateAt(position);
    }

    /**
     * Returns HorizontalCalendar's internal selection listener, not the listener the app set.
     */
    public DayListener getCalendarListener() {
        return horizontalCalendar.getSelectionListener();
    }

    public HorizontalCalendarView getCalendarView() {
        return horizontalCalendar.getCalendarView();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the highlight: the old and the new position are bound again.
     */
    void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // The bounds checks skip NO_POSITION and any position outside 0..itemCount-1, such as a
        // default date that lies outside the range.
        if (previous >= 0 && previous < itemCount) notifyItemChanged(previous);
        if (position >= 0 && position < itemCount) notifyItemChanged(position);
    }
}
