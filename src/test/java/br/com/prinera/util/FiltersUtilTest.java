/*
 * Checks FiltersUtil's SQL fragment builders by their text and by running them as WHERE conditions
 * on a temporary table, so both the wording and PostgreSQL's reading of the bounds are covered.
 */
package br.com.prinera.util;

import static br.com.prinera.BaseDeTeste.executar;
import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;

import br.com.prinera.BaseDeTeste;
import br.com.prinera.database.ComparisonType;
import br.com.prinera.database.postgresql.QueryMaker;
import br.com.prinera.exceptions.BusinessException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.Time;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;

import org.junit.Test;

public class FiltersUtilTest {

	private final FiltersUtil filtros = new FiltersUtil();

	@Test
	public void intervalosDeDataEHoraSelecionamAsLinhasCertas() throws Exception {
		String datas = filtros.dateBetween("dia", LocalDate.of(2020, 1, 1), LocalDate.of(2020, 1, 31));
		String horas = filtros.timeBetween("hora", LocalTime.of(9, 0), LocalTime.of(18, 0));
		assertEquals("dia BETWEEN '2020-01-01' AND '2020-01-31'", datas);
		// A time with zero seconds prints as HH:mm, the form LocalTime.toString uses.
		assertEquals("hora BETWEEN '09:00' AND '18:00'", horas);

		try (Connection conexao = BaseDeTeste.conectar()) {
			executar(conexao, "CREATE TEMP TABLE evento (id int, dia date, hora time)");
			// Row 1 is on the first day but before the start hour, and row 3 is within the hours
			// but after the date range. Row 2 sits exactly on both upper bounds, so BETWEEN's
			// inclusive ends leave only id 2.
			executar(conexao, "INSERT INTO evento VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
					1, Date.valueOf("2020-01-01"), Time.valueOf("08:00:00"),
					2, Date.valueOf("2020-01-31"), Time.valueOf("18:00:00"),
					3, Date.valueOf("2020-02-01"), Time.valueOf("12:00:00"));

			// Successive where calls join with AND, so a row must fall in both ranges.
			String query = new QueryMaker().select("id").from("evento").where(datas).where(horas).getQuery();
			assertEquals(Arrays.asList("2"), linhas(conexao, query));
		}
	}

	@Test
	public void inicioDepoisDoFimFalha() {
		try {
			// A start after the end is refused with BusinessException, for dates and for times,
			// instead of producing an empty range.
			filtros.dateBetween("dia", LocalDate.of(2020, 2, 1), LocalDate.of(2020, 1, 1));
			throw new AssertionError("BusinessException esperada");
		} catch (BusinessException esperada) {
		}
		try {
			filtros.timeBetween("hora", LocalTime.of(18, 0), LocalTime.of(9, 0));
			throw new AssertionError("BusinessException esperada");
		} catch (BusinessException esperada) {
		}
	}

	@Test
	public void orECreateConditionMontamOTexto() {
		assertEquals("a = 1 OR b = 2", filtros.OR("a = 1", "b = 2"));
		// The value goes in as given, without quoting, and GREATER_THAN becomes >.
		assertEquals("qtd > 5", filtros.createCondition("qtd", ComparisonType.GREATER_THAN, "5"));
	}
}
