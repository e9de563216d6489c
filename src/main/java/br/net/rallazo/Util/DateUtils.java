package br.net.rallazo.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import br.net.rallazo.Enum.FormatoData;

/**
 * Datas em milissegundos (fuso do aparelho). Textos nos formatos de FormatoData: "Usa" vai ao
 * servidor, "Br" é mostrado ao técnico, "Full" leva a hora.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Long currentMillis() {
        return System.currentTimeMillis();
    }

    /** Hoje deslocado de dias, com a hora dada. */
    private static Calendar at(int dias, Integer hora, Integer min, Integer seg, Integer mil) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        c.set(Calendar.HOUR_OF_DAY, hora);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, seg);
        c.set(Calendar.MILLISECOND, mil);
        return c;
    }

    public static Long timeOfDayMillis(Integer hora, Integer min, Integer seg, Integer mil) {
        return at(0, hora, min, seg, mil).getTimeInMillis();
    }

    public static Long tomorrowTimeMillis(Integer hora, Integer min, Integer seg, Integer mil) {
        return at(1, hora, min, seg, mil).getTimeInMillis();
    }

    /** mes começa em 0, como Calendar.MONTH. */
    public static Long toMillis(int dia, int mes, int ano, Integer hora, Integer min, Integer seg, Integer mil) {
        Calendar c = at(0, hora, min, seg, mil);
        c.set(ano, mes, dia);
        return c.getTimeInMillis();
    }

    public static Calendar getCalendarAfterDays(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        return c;
    }

    /** Primeiro dia do mês anterior, 00:00:00.000. */
    public static Calendar getStartOfPreviousMonth() {
        Calendar c = at(0, 0, 0, 0, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return c;
    }

    /** Último dia do próximo mês, 23:59:59.999. */
    public static Calendar getEndOfNextMonth() {
        Calendar c = at(0, 23, 59, 59, 999);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c;
    }

    public static Long getStartOfPreviousMonthMillis() {
        return getStartOfPreviousMonth().getTimeInMillis();
    }

    public static Long endOfNextMonthMillis() {
        return getEndOfNextMonth().getTimeInMillis();
    }

    public static boolean isSameDay(Date a, Date b) {
        return formatMillisUsa(a.getTime()).equals(formatMillisUsa(b.getTime()));
    }

    private static String format(Long millis, FormatoData formato) {
        return new SimpleDateFormat(formato.getFormato(), Locale.US).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatMillisUsa(Long millis) {
        return format(millis, FormatoData.DATA_USA);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatMillisUsaFull(Long millis) {
        return format(millis, FormatoData.DATA_USA_COMPLETA);
    }

    /** dd/MM/yyyy HH:mm:ss */
    public static String formatMillisBrFull(Long millis) {
        return format(millis, FormatoData.DATA_BR_COMPLETA);
    }

    public static String formatTodayBr() {
        return formatMillisBrFull(currentMillis());
    }

    public static String formatToday() {
        return formatMillisUsa(currentMillis());
    }

    public static String formatTomorrow() {
        return formatMillisUsa(getCalendarAfterDays(1).getTimeInMillis());
    }

    /** Hoje mais (ou menos, se negativo) o número de semanas. */
    public static String formatDateAfterWeeks(Integer semanas) {
        return formatMillisUsa(getCalendarAfterDays(semanas * 7).getTimeInMillis());
    }

    /** Até o fim do próximo mês, onde termina o período guardado. */
    public static String formatNextMonth() {
        return formatMillisUsa(endOfNextMonthMillis());
    }
}
