/*
 * Tests for Validacao covering null and blank detection, parameter checks that print a message for
 * the first invalid parameter, and mapping of values to a DataType. The parameter test sends
 * System.err to a buffer, puts it back afterwards, and then compares only the captured messages.
 */
package br.com.prinera.validacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.prinera.parses.DataType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class ValidacaoTest {

	@Test
	public void nulosEVazios() {
		assertTrue(Validacao.ehNull(null));
		assertTrue(Validacao.ehNull("NULL"));
		// The enum constant does not count as null, even though the string "NULL" does.
		assertFalse(Validacao.ehNull(ErrorType.NULL));
		assertTrue(Validacao.ehStringVazia(" \t"));
		assertFalse(Validacao.ehStringVazia("a"));
	}

	@Test
	public void paraNoPrimeiroParametroInvalidoEImprimeSuaMensagem() throws Exception {
		PrintStream erroOriginal = System.err;
		ByteArrayOutputStream erros = new ByteArrayOutputStream();
		// UTF-8 is used here and again when decoding, so accented characters come back intact.
		System.setErr(new PrintStream(erros, true, "UTF-8"));
		try {
			assertTrue(Validacao.parametrosSaoValidos(Parametro.novo("x", "a", "m"), Parametro.novo(1, "b", "m")));
			// The empty "c" is never reported, because checking stops at the null "b".
			assertFalse(Validacao.parametrosSaoValidos(Parametro.novo("x", "a", "m"), Parametro.novo(null, "b", "m"),
					Parametro.novo("", "c", "m")));
			// The current directory exists but is not a file.
			assertFalse(Validacao.parametrosSaoValidos(Parametro.novo(new File("."), "pasta", "m")));
		} finally {
			// Restoring inside finally keeps other tests from writing into the buffer, even when
			// an assertion fails.
			System.setErr(erroOriginal);
		}
		// the file check also logs, so only the messages are compared
		String mensagens = erros.toString("UTF-8").replaceAll("(?m)^(?!O parâmetro).*(\\R|$)", "");
		String quebra = System.lineSeparator();
		assertEquals("O parâmetro \"b\" do método \"m\" não pode ser nulo." + quebra
				+ "O parâmetro \"pasta\" do método \"m\" não é um arquivo." + quebra, mensagens);
	}

	@Test
	public void tipoDeDado() {
		assertEquals(DataType.INTEGER, Validacao.getDataType(7));
		assertEquals(DataType.STRING, Validacao.getDataType("7"));
		// Null gives INVALID instead of throwing.
		assertEquals(DataType.INVALID, Validacao.getDataType(null));
	}
}
