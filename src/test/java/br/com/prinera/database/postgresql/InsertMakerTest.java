/*
 * Checks InsertMaker's SQL text twice: against an exact expected string, and by running it on a
 * temporary table and reading the row back. This covers both formatting and PostgreSQL's
 * acceptance.
 */
package br.com.prinera.database.postgresql;

import static br.com.prinera.BaseDeTeste.executar;
import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;

import br.com.prinera.BaseDeTeste;
import br.com.prinera.exceptions.DatabaseException;
import br.com.prinera.interfaces.Insert;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;

import org.junit.Test;

public class InsertMakerTest {

	@Test
	public void montaInsertQueOPostgresExecutaPulandoColunasEmBranco() throws Exception {
		// Blank column names ('' and ' ') are dropped together with their values, and the quote in
		// O'Brien is doubled. The half second of the LocalDateTime is absent from the expected
		// text.
		Insert insert = new InsertMaker().insertInto("registro")
				.value("nome", "O'Brien")
				.value("qtd", 3)
				.value("", 7)
				.value("preco", 2.5)
				.value(" ", 9.9)
				.value("dia", LocalDate.of(2024, 3, 5))
				.value("hora", LocalTime.of(10, 15, 30))
				.value("momento", LocalDateTime.of(2024, 3, 5, 10, 15, 30, 500_000_000));

		assertEquals("INSERT INTO registro(nome, qtd, preco, dia, hora, momento) VALUES ('O''Brien', 3, 2.5,"
				+ " '2024-03-05', '10:15:30', '2024-03-05 10:15:30')", insert.getInsert());

		try (Connection conexao = BaseDeTeste.conectar()) {
			executar(conexao, "CREATE TEMP TABLE registro (nome text, qtd int, preco double precision, dia date,"
					+ " hora time, momento timestamp)");
			executar(conexao, insert.getInsert());
			// Reading back through getString shows that each typed literal landed in its column
			// unchanged.
			assertEquals(Arrays.asList("O'Brien|3|2.5|2024-03-05|10:15:30|2024-03-05 10:15:30"),
					linhas(conexao, "SELECT * FROM registro"));
		}
	}

	/**
	 * A blank table name is rejected as soon as insertInto is called, before any value is added.
	 */
	@Test(expected = DatabaseException.class)
	public void insertIntoComNomeEmBrancoFalha() {
		new InsertMaker().insertInto("  ");
	}
}
