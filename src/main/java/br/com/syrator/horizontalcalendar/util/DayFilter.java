/*
 * Pairs a date test with the DayStyle to use for matching days; OrFilter matches a day when either
 * of its two filters does.
 */
package br.com.syrator.horizontalcalendar.util;

import br.com.syrator.horizontalcalendar.style.DayStyle;

import java.util.Calendar;

public interface DayFilter {
  boolean matches(Calendar day);

  DayStyle getStyle();

  class OrFilter implements DayFilter {
    private final DayFilter first;
    private final DayFilter second;

    public OrFilter(DayFilter first, DayFilter second) {
      this.first = first;
      this.second = second;
    }

    @Override public boolean matches(Calendar day) {
      return first.matches(day) || second.matches(day);
    }

    /**
     * Returns the first filter's style even when only the second filter matched.
     */
    @Override public DayStyle getStyle() {
      DayStyle style = first.getStyle();
      return style;
    }
  }
}
