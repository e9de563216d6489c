/*
 * Supplies the horizontal calendar with one coloured label per appointment on a given day. For
 * each day asked for, it queries AtendimentoRepository with the logged-in technician's code and a
 * millisecond range built from that day. It then turns each returned Atendimento into an IdLabel
 * that carries its colour and protocol number.
 */
package br.net.rallazo.Adapter.calendar;

import android.graphics.Color;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.TimeField;
import br.net.rallazo.Util.DateUtils;
import br.net.rallazo.data.atendimento.AtendimentoRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarEventProvider implements br.com.syrator.horizontalcalendar.util.CalendarEventsProvider {

    /**
     * Read on every call to events, so each query uses this login's technician code and flag.
     */
    private final Login login;

    public CalendarEventProvider(Login login) {
        this.login = login;
    }

    @Override
    public List<br.com.syrator.horizontalcalendar.style.IdLabel> events(Calendar calendar) {
        List<br.com.syrator.horizontalcalendar.style.IdLabel> list = new ArrayList<>();
        // Both bounds take the calendar's date, month and year and differ only in the time fields
        // read from TimeField. The login's isRealizaExecucaoOrdem flag is passed on as the last
        // filter.
        List<Atendimento> atendimentos = AtendimentoRepository.findByFilters(login.getCodTecnico(), DateUtils.toMillis(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), TimeField.HORA_INICIO.getValue(), TimeField.MIN_INICIO.getValue(), TimeField.SEC_INICIO.getValue(), TimeField.MIL_INICIO.getValue()), DateUtils.toMillis(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), TimeField.HORA_FINAL.getValue(), TimeField.MIN_FINAL.getValue(), TimeField.SEC_FINAL.getValue(), TimeField.MIL_FINAL.getValue()), login.isRealizaExecucaoOrdem());

        // Events without their own colour, or with one Color.parseColor can't read, fall back to the default one
        for (Atendimento atendimento : atendimentos) {
            int cor = Color.parseColor("#6D2F88");
            try {
                if (atendimento.getCorAtendimento() != null) cor = Color.parseColor(atendimento.getCorAtendimento());
            } catch (IllegalArgumentException colorError) {
                colorError.printStackTrace();
            }
            // Labels keep the order in which the repository returned the appointments.
            list.add(new br.com.syrator.horizontalcalendar.style.IdLabel(cor, atendimento.getNumeroProtocolo()));
        }

        return list;
    }

}
