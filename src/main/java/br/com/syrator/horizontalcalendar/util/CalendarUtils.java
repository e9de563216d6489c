package br.com.syrator.horizontalcalendar.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class CalendarUtils {
  /**
   * Splits the display width into visibleItems equal slots, for example a 1080 px display with 5
   * items gives 216. Returns WRAP_CONTENT when there is no WindowManager. visibleItems must be
   * greater than 0, because 0 throws ArithmeticException.
   */
  public static int getItemWidth(Context context, int visibleItems) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      return size.x / visibleItems;
    }
    return WindowManager.LayoutParams.WRAP_CONTENT;
  }

  /**
   * Adds moveBy when current is above target and subtracts it when current is below. Equal values
   * come back unchanged. Example: current 5, target 2, moveBy -1 gives 4.
   */
  public static int moveTowards(int current, int target, int moveBy) {
    if (current > target) {
      current += moveBy;
    } else if (current < target) {
      current -= moveBy;
    }
    return current;
  }

  /**
   * Modifies both arguments: their time of day is cleared first, so only whole dates count. toDays
   * truncates toward zero, and the result is negative when to precedes from. Example: 10 March
   * 18:00 to 12 March 08:00 gives 2.
   */
  public static int daysBetween(Calendar from, Calendar to) {
    clearTime(from);
    clearTime(to);
    long daysInMilis = to.getTimeInMillis() - from.getTimeInMillis();
    return (int) TimeUnit.MILLISECONDS.toDays(daysInMilis);
  }

  //region Calendar

  /**
   * Returns true if day is after the current day
   *
   * @param currentDate the date being tested
   * @param compareDate the date to compare with
   */
  public static boolean isAfterDay(Calendar currentDate, Calendar compareDate) {
    // Compares the year first, then the day of year. Time of day is ignored.
    int currentDateDayOfYear = currentDate.get(Calendar.DAY_OF_YEAR);
    if (currentDate.get(Calendar.YEAR) > compareDate.get(Calendar.YEAR)) {
      return true;
    }
    return currentDate.get(Calendar.YEAR) == compareDate.get(Calendar.YEAR) &&
            currentDateDayOfYear > compareDate.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Returns true if day is before the current day
   *
   * @param currentDate the date being tested
   * @param compareDate the date to compare with
   */
  public static boolean isBeforeDay(Calendar currentDate, Calendar compareDate) {
    // Mirror of isAfterDay: the year first, then the day of year. Time of day is ignored.
    int currentDateDayOfYear = currentDate.get(Calendar.DAY_OF_YEAR);
    if (currentDate.get(Calendar.YEAR) < compareDate.get(Calendar.YEAR)) {
      return true;
    }
    return currentDate.get(Calendar.YEAR) == compareDate.get(Calendar.YEAR) &&
            currentDateDayOfYear < compareDate.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * Returns true if day is the same day than compare day
   *
   * @param current the date being tested
   * @param compare the date to compare with
   */
  public static boolean isSameDay(Calendar current, Calendar compare) {
    // Requires the same year, month and day of month. Time of day is ignored.
    int currentDateDayOfMonth = current.get(Calendar.DAY_OF_MONTH);
    return isSameMonth(current, compare) && currentDateDayOfMonth == compare.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Returns true if day is the same month than compare
   *
   * @param current the date being tested
   * @param compare the date to compare with
   */
  public static boolean isSameMonth(Calendar current, Calendar compare) {
    int currentDateMonth = current.get(Calendar.MONTH);
    return current.get(Calendar.YEAR) == compare.get(Calendar.YEAR) &&
            currentDateMonth == compare.get(Calendar.MONTH);
  }

  /**
   * Returns the number of months between two Calendar day
   *
   * @param startCalendarDay the start Calendar day
   * @param endCalendarDay   the end Calendar day
   */
  public static int monthsBetween(Calendar startCalendarDay, Calendar endCalendarDay) {
    // Counts month boundaries and ignores the day. 31 January to 1 February gives 1. November (10)
    // to February (1) of the next year gives 1 - 10 + 12 = 3. The result is negative when end
    // precedes start.
    int startMonth = startCalendarDay.get(Calendar.MONTH);
    int endMonth = endCalendarDay.get(Calendar.MONTH);
    int startYear = startCalendarDay.get(Calendar.YEAR);
    int endYear = endCalendarDay.get(Calendar.YEAR);
    return endMonth - startMonth + (endYear - startYear) * 12;
  }

  /**
   * Clear time hh, min, ss, ms and DST offset from Calendar day
   */
  public static void clearTime(Calendar calendar) {
    // Changes the given Calendar in place; no copy is made.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.set(Calendar.DST_OFFSET, 0);
  }
  //endregion
}
