package br.com.syrator.horizontalcalendar.util;

import br.com.syrator.horizontalcalendar.HorizontalCalendarView;

import java.util.Calendar;

/**
 * <p>Ações para o dia selecionado</p>
 */
public abstract class DayListener {

    /**
     * <p>Verifica se o dia está desabilitado ou não.</p>
     *
     * @param day      Data selecionada
     * @param position Posição da lista ou grid selecionado
     * @return Verifica se o dia está desabilitado ou não
     */
    public boolean isDisabled(Calendar day, int position) {
        // By default no day is disabled. Override this to block specific days. Only bindDay must
        // be implemented; onDayChanged is an optional hook whose default does nothing.
        return false;
    }

    /**
     * <p>Chamado quando um dia é selecionado</p>
     *
     * @param day Data recebida
     * @param pos Posição da lista ou grid selecionado
     */
    public abstract void bindDay(Calendar day, int pos);

    /**
     * <p>Novo dia selecionado</p>
     *
     * @param calendarView      Calendário
     * @param position          Posição atual do dia
     * @param previousPosition  Posição anterior do dia
     */
    public void onDayChanged(HorizontalCalendarView calendarView, int position, int previousPosition) { }
}
