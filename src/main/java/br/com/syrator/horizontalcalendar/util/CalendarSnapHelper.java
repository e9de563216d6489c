/*
 * Extends the linear snap helper so that, once scrolling settles exactly on a day, that day and
 * its position go to the calendar listener's bindDay, skipping disabled days.
 */
package br.com.syrator.horizontalcalendar.util;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.com.syrator.horizontalcalendar.CalendarAdapter;
import br.com.syrator.horizontalcalendar.HorizontalCalendarView;

import java.util.Calendar;

public class CalendarSnapHelper extends LinearSnapHelper {
  private HorizontalCalendarView calendarView;
  private CalendarAdapter adapter;

  private void selectPosition(int position) {
    if (!adapter.isItemDisabled(position)) {
      Calendar nextSelectedItemDay = adapter.getDateAt(position);
      adapter.getCalendarListener().bindDay(nextSelectedItemDay, position);
    }
  }

  public void attachCalendar(@Nullable CalendarAdapter adapter) {
    this.adapter = adapter;
    this.calendarView = adapter.getCalendarView();
    super.attachToRecyclerView(calendarView);
  }

  /**
   * Left empty so the helper attaches only through attachCalendar, which sets the adapter and view
   * that findSnapView reads before calling the base attach.
   */
  @Override public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
    // necessário passar o adapter via {@link #attachCalendar(CalendarAdapter)}
  }

  @Override public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    View snapView = super.findSnapView(layoutManager);
    // While the user is still dragging, nothing is selected and the base snap view is returned as
    // is.
    if (calendarView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) return snapView;

    // With no snap view, the adapter's current selected position is reported again and null is
    // returned.
    if (snapView == null) {
      selectPosition(adapter.getSelectedPosition());
      return null;
    }
    int[] distances = calculateDistanceToFinalSnap(layoutManager, snapView);
    // Selection fires only when the snap view needs no further movement on either axis.
    boolean shouldSelect = distances[0] == 0 && distances[1] == 0;
    if (shouldSelect) {
      selectPosition(layoutManager.getPosition(snapView));
    }
    return snapView;
  }
}
