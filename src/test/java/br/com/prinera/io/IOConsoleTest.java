/*
 * Checks IOConsole's input by feeding bytes through System.in and its messages by capturing
 * System.err. restaurar puts both streams back after each test so that a replaced stream can't
 * leak into other tests.
 */
package br.com.prinera.io;

import static org.junit.Assert.assertEquals;

import br.com.prinera.validacoes.ErrorType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class IOConsoleTest {

	private static final String QUEBRA = IOArquivo.QUEBRA_DE_LINHA;

	private final InputStream entradaOriginal = System.in;
	private final PrintStream erroOriginal = System.err;
	private final IOConsole console = new IOConsole();

	@After
	public void restaurar() {
		System.setIn(entradaOriginal);
		System.setErr(erroOriginal);
	}

	private static void digitar(String texto) {
		System.setIn(new ByteArrayInputStream(texto.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void leLinhaEInteiroDepoisDoPrompt() {
		digitar("João Silva" + QUEBRA);
		// The line is returned without its line break.
		assertEquals("João Silva", console.entradaDeDadosNoConsole("Nome: "));

		digitar("42" + QUEBRA);
		assertEquals(Integer.valueOf(42), console.entradaDeIntegerNoConsole("Idade: "));

		// With an empty prompt and the input stream already used up, the call is expected to
		// return the text ERROR instead of throwing.
		assertEquals("ERROR", console.entradaDeDadosNoConsole(""));
	}

	@Test(expected = IllegalArgumentException.class)
	public void palavraOndeSePedeInteiroFalha() {
		digitar("quarenta" + QUEBRA);
		// NumberFormatException is an IllegalArgumentException, so a failed integer parse
		// satisfies the expected type.
		console.entradaDeIntegerNoConsole("Idade: ");
	}

	@Test
	public void mensagensPadraoEQuebrasDeLinha() throws Exception {
		assertEquals("O parâmetro \"a\" do método \"m\" não pode ser nulo.",
				IOConsole.getMensagemPadraoErro("m", ErrorType.NULL, "a"));
		// With several parameter names the message switches to the plural form and lists each name
		// quoted, separated by a comma and a space.
		assertEquals("Os parâmetros \"a\", \"b\" do método \"m\" não são números inteiros.",
				IOConsole.getMensagemPadraoErro("m", ErrorType.NOT_INTEGER, "a", "b"));

		ByteArrayOutputStream erros = new ByteArrayOutputStream();
		System.setErr(new PrintStream(erros, true, "UTF-8"));
		IOConsole.adicionarMensagemException("Falhou.", "disco cheio");
		// QUEBRA_DE_LINHA separates the explanation from the reason, but the text ends with the
		// platform line separator.
		assertEquals("Falhou." + QUEBRA + "MOTIVO: disco cheio" + System.lineSeparator(), erros.toString("UTF-8"));

		assertEquals(QUEBRA + QUEBRA, IOConsole.gerarNQuebrasDeLinha(2));
		// Zero breaks yields the text ERROR, not an empty string.
		assertEquals("ERROR", IOConsole.gerarNQuebrasDeLinha(0));
	}
}
