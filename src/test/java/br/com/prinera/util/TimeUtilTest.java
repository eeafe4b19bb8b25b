/*
 * Checks TimeUtil's rounding of second counts to whole minutes, its formatting of durations and
 * its conversion from Date.
 */
package br.com.prinera.util;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {

	private final TimeUtil tempo = new TimeUtil();

	@Test
	public void arredondaTruncaELeOsSegundos() {
		// 89 s is 1 min 29 s: rounding and truncating both give 60, and 29 is the remainder. 90 s
		// leaves 30 and rounds up to 120. Negative input gives 0 in all three methods.
		assertEquals(60, tempo.arredondarEscalaSegundosTempo(89));
		assertEquals(120, tempo.arredondarEscalaSegundosTempo(90));
		assertEquals(60, tempo.removerEscalaSegundosTempo(89));
		assertEquals(29, tempo.getEscalaSegundosTempo(89));
		assertEquals(30, tempo.getEscalaSegundosTempo(90));
		assertEquals(0, tempo.arredondarEscalaSegundosTempo(-1));
		assertEquals(0, tempo.removerEscalaSegundosTempo(-1));
		assertEquals(0, tempo.getEscalaSegundosTempo(-1));
	}

	@Test
	public void formataDuracaoEConverteDate() {
		// 90061 s = 86400 (1d) + 3600 (1h) + 60 (1min) + 1 s, and the leftover second is not
		// shown.
		assertEquals("1d 1h 1min", tempo.formatarDurationTypeEmDiasHorasMinutos(Duration.ofSeconds(90061)));

		LocalDateTime momento = LocalDateTime.of(2024, 3, 5, 10, 15, 30);
		// Converting through the system zone in both directions makes the round trip exact.
		Date date = Date.from(momento.atZone(ZoneId.systemDefault()).toInstant());
		assertEquals(momento, tempo.getLocalDateTimeFromDate(date));
	}
}
