/*
 * Builds a horizontal day picker from a builder chain. Builder collects the activity, the view id,
 * the range, the columns on screen, the default date and an events provider, and its ConfigBuilder
 * collects the text formats and visibility. The constructor finds the view and clears the start
 * date's time. It then sizes the adapter to the inclusive day count, pads the view so edge days
 * can be centred, highlights and scrolls to the default day, and finally attaches the snap helper.
 * Taps in the adapter and the snap helper both report through selectionListener. That listener
 * moves the adapter's highlight and forwards to the app's DayListener.
 */
package br.com.syrator.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.syrator.horizontalcalendar.style.DayStyle;
import br.com.syrator.horizontalcalendar.style.TextStyle;
import br.com.syrator.horizontalcalendar.util.CalendarEventsProvider;
import br.com.syrator.horizontalcalendar.util.CalendarSnapHelper;
import br.com.syrator.horizontalcalendar.util.CalendarUtils;
import br.com.syrator.horizontalcalendar.util.DayListener;

import java.util.Calendar;

/**
 * <p>Calendário horizontal: uma linha de dias entre o início e o fim do intervalo, com o dia
 * selecionado no centro</p>
 */
public class HorizontalCalendar {

    /**
     * Found by id in the activity; the view must be a HorizontalCalendarView in that activity's
     * layout.
     */
    private final HorizontalCalendarView calendarView;
    /**
     * Time of day is cleared, so every date from getDateAt falls at the start of its day.
     */
    private final Calendar startDate;
    private final ConfigBuilder config;
    private final CalendarEventsProvider eventsProvider;
    private final CalendarSnapHelper snapHelper = new CalendarSnapHelper();
    private final CalendarAdapter adapter;
    /**
     * Set by the app and may be null; selectionListener checks for null before each forward.
     */
    private DayListener calendarListener;

    /**
     * Handed to the adapter and the snap helper: keeps the selected position in step and then
     * forwards to the listener set by the app, if any.
     */
    private final DayListener selectionListener = new DayListener() {
        // Without an app listener no day is disabled.
        @Override public boolean isDisabled(Calendar day, int position) {
            return calendarListener != null && calendarListener.isDisabled(day, position);
        }

        @Override public void bindDay(Calendar day, int pos) {
            // Read before setSelectedPosition overwrites it, so the change can be reported.
            // Tapping the already-selected day gives previous == pos, so onDayChanged is skipped
            // but bindDay still runs.
            int previous = adapter.getSelectedPosition();
            adapter.setSelectedPosition(pos);
            if (calendarListener == null) return;
            if (previous != pos) calendarListener.onDayChanged(calendarView, pos, previous);
            calendarListener.bindDay(day, pos);
        }
    };

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.activity.findViewById(builder.viewId);
        // Cloned so clearTime does not change the caller's Calendar.
        startDate = (Calendar) builder.startDate.clone();
        CalendarUtils.clearTime(startDate);
        config = builder.config;
        eventsProvider = builder.eventsProvider;

        int itemWidth = CalendarUtils.getItemWidth(builder.activity, builder.numberOfDatesOnScreen);
        // +1 makes the range inclusive: a start on day 1 and an end on day 3 of a month give a
        // difference of 2 and 3 columns. Clones are passed so the stored dates stay unchanged
        // whatever daysBetween does to its arguments.
        int days = CalendarUtils.daysBetween((Calendar) startDate.clone(), (Calendar) builder.endDate.clone()) + 1;
        adapter = new CalendarAdapter(this, itemWidth, days);
        // With 5 columns on screen, shiftCells is 2 and each side gets two column widths of
        // padding; the integer division gives 2 for 4 columns too.
        if (itemWidth > 0) calendarView.setShiftCells(builder.numberOfDatesOnScreen / 2, itemWidth);
        calendarView.setAdapter(adapter);

        // The padding is shiftCells wide, so an item placed at the start of the padded area is centered.
        Calendar selected = builder.defaultSelectedDate != null ? builder.defaultSelectedDate : Calendar.getInstance();
        // Offset in days from the start date; a value outside 0..days-1 leaves no highlight,
        // because setSelectedPosition ignores it.
        int position = CalendarUtils.daysBetween((Calendar) startDate.clone(), (Calendar) selected.clone());
        // Set before scrolling and before the snap helper attaches, so the first bind already
        // shows the highlight.
        adapter.setSelectedPosition(position);
        ((LinearLayoutManager) calendarView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Attached last: attaching already asks for the snap view, which binds the selected position.
        snapHelper.attachCalendar(adapter);
    }

    public void setCalendarListener(DayListener calendarListener) {
        // Replaces any earlier listener; null stops forwarding, and then no day is disabled.
        this.calendarListener = calendarListener;
    }

    /**
     * Binds every day again, so events read by the provider are up to date.
     */
    public void refresh() {
        // Every visible holder is rebound, so both the events and the disabled state are asked
        // again.
        adapter.notifyDataSetChanged();
    }

    HorizontalCalendarView getCalendarView() {
        return calendarView;
    }

    DayListener getSelectionListener() {
        return selectionListener;
    }

    ConfigBuilder getConfig() {
        return config;
    }

    CalendarEventsProvider getEventsProvider() {
        return eventsProvider;
    }

    /**
     * Day at the given position: the start date moved forward by position days.
     */
    Calendar getDateAt(int position) {
        // Works on a clone so startDate stays fixed. add rolls over month ends: position 10 from
        // day 25 of a 30-day month gives day 5 of the next month.
        Calendar day = (Calendar) startDate.clone();
        day.add(Calendar.DAY_OF_MONTH, position);
        return day;
    }

    CalendarSnapHelper getSnapHelper() {
        return snapHelper;
    }

    /**
     * range must be called before build, because the constructor clones both dates.
     */
    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar defaultSelectedDate;
        /**
         * Half of this value, rounded down, is the side padding in columns.
         */
        private int numberOfDatesOnScreen = 5;
        private CalendarEventsProvider eventsProvider;
        /**
         * Shares this Builder, so configure() ... end() continues the same chain.
         */
        private final ConfigBuilder config = new ConfigBuilder(this);

        /**
         * @param viewId id of the HorizontalCalendarView in the activity's layout
         */
        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfItemsOnScreen) {
            this.numberOfDatesOnScreen = numberOfItemsOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        /**
         * Null leaves the choice to the constructor, which then uses the current day.
         */
        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        /**
         * Optional; without it no dots are drawn.
         */
        public Builder addEvents(CalendarEventsProvider eventsProvider) {
            this.eventsProvider = eventsProvider;
            return this;
        }

        /**
         * Each call creates a new calendar and sets a new adapter on the same view.
         */
        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    /**
     * <p>Formato e visibilidade dos três textos de cada dia</p>
     */
    public static class ConfigBuilder {
        private final Builder builder;
        /**
         * SimpleDateFormat patterns: short month, two-digit day of month, short weekday.
         */
        String formatTopText = "MMM";
        String formatMiddleText = "dd";
        String formatBottomText = "EEE";
        boolean showTopText = true;
        boolean showBottomText = true;
        /**
         * The adapter reads only the size (in sp) and the colour of these styles.
         */
        final TextStyle topStyle = new TextStyle(12f, 0f, 0f, Color.GRAY);
        final TextStyle middleStyle = new TextStyle(22f, 0f, 0f, Color.GRAY);
        final TextStyle bottomStyle = new TextStyle(12f, 0f, 0f, Color.GRAY);
        /**
         * Only its background is read, as the highlight of the selected column.
         */
        final DayStyle selectedStyle;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
            GradientDrawable background = new GradientDrawable();
            // GradientDrawable takes the radius in pixels, not dp.
            background.setCornerRadius(12f);
            // Translucent black (alpha 0x1F of 0xFF), drawn behind the selected day's texts.
            background.setColor(0x1F000000);
            selectedStyle = new DayStyle(0, background);
        }

        public ConfigBuilder formatTopText(String format) {
            this.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            this.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            this.formatBottomText = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            this.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            this.showBottomText = show;
            return this;
        }

        /**
         * Returns to the Builder so the chain can go on to build().
         */
        public Builder end() {
            return builder;
        }
    }
}
