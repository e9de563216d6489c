package br.com.syrator.horizontalcalendar.util;

import br.com.syrator.horizontalcalendar.style.IdLabel;

import java.util.Calendar;
import java.util.List;

/**
 * <p>Fornece os eventos de um dia: cada IdLabel é (cor, descrição)</p>
 */
public interface CalendarEventsProvider {

    List<IdLabel> events(Calendar day);
}
