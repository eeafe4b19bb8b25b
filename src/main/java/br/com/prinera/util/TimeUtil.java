/*
 * Converts java.util.Date to LocalDateTime in the system default zone, formats durations as days,
 * hours and minutes, and rounds, truncates or extracts the seconds part of epoch-second values.
 * Negative epoch values give 0 in each of those three.
 */
package br.com.prinera.util;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class TimeUtil {
    
    public LocalDateTime getLocalDateTimeFromDate(final Date date) {
        if (date == null) {
            return null;
        }

        // The result depends on the JVM's default time zone, so the same Date gives different
        // local times on machines set to different zones.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public String formatarDurationTypeEmDiasHorasMinutos(final Duration duration) {
        if (duration == null) {
            return null;
        }

        // Seconds are left out of the output, e.g. 90061 s gives "1d 1h 1min".
        final long totalEmSegundos = duration.getSeconds();
        final long minutos = (totalEmSegundos % 3600) / 60;
        final long horas = (totalEmSegundos % 86400) / 3600;
        final long dias = totalEmSegundos / 86400;

        return String.format("%dd %dh %dmin", dias, horas, minutos);
    }

    /**
     * Rounds to the nearest minute, with 30 seconds rounding up: 90 gives 120, and 89 gives 60.
     */
    public long arredondarEscalaSegundosTempo(long epochEmSegundos) {
        if (epochEmSegundos < 0) {
            return 0;
        }

        final long MEIO_MINUTO = 30;
        final long UM_MINUTO = 60;
        final long segundosDoEpoch = epochEmSegundos % UM_MINUTO;

        if (segundosDoEpoch >= MEIO_MINUTO) {
            return epochEmSegundos + UM_MINUTO - segundosDoEpoch;
        }

        return epochEmSegundos - segundosDoEpoch;
    }

    /**
     * Truncates to the start of the minute: 119 gives 60.
     */
    public long removerEscalaSegundosTempo(final long epochEmSegundos) {
        if (epochEmSegundos < 0) {
            return 0;
        }

        final long segundosDoEpoch = epochEmSegundos % 60;

        return epochEmSegundos - segundosDoEpoch;
    }

    /**
     * Returns the seconds within the minute: 119 gives 59.
     */
    public long getEscalaSegundosTempo(final long epochEmSegundos) {
        if (epochEmSegundos < 0) {
            return 0;
        }

        return epochEmSegundos % 60;
    }
}
