/*
 * Checks IOArquivo's reading and writing of UTF-8 text in a JUnit temporary folder, which is
 * deleted after each test, and how each operation reports failure.
 */
package br.com.prinera.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.results.ResultType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOArquivoTest {

	private static final String QUEBRA = IOArquivo.QUEBRA_DE_LINHA;

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private final IOArquivo io = new IOArquivo();

	@Test
	public void gravaLeEAcrescentaTextoUtf8() throws Exception {
		String caminho = new File(pasta.getRoot(), "notas.txt").getPath();

		assertSame(ResultType.SUCESS, io.gravarArquivoTexto("ação" + QUEBRA + "maçã", caminho, IOArquivo.UTF_8));
		// Reading returns every line followed by QUEBRA_DE_LINHA, the last line included, so the
		// text read is one break longer than the text written.
		assertEquals("ação" + QUEBRA + "maçã" + QUEBRA, io.lerArquivoTexto(caminho, IOArquivo.UTF_8));

		// Append adds a new line after the existing text instead of replacing it.
		assertSame(ResultType.SUCESS, io.gravarArquivoTextoComAppend("pé", caminho, IOArquivo.UTF_8));
		assertEquals("ação" + QUEBRA + "maçã" + QUEBRA + "pé" + QUEBRA, io.lerArquivoTexto(caminho, IOArquivo.UTF_8));
	}

	@Test
	public void falhasDeLeituraEGravacao() throws Exception {
		try {
			// A missing file makes reading throw BusinessException, while a failed write below
			// returns ResultType.ERROR instead.
			io.lerArquivoTexto(new File(pasta.getRoot(), "ausente.txt").getPath(), IOArquivo.UTF_8);
			throw new AssertionError("BusinessException esperada");
		} catch (BusinessException esperada) {
		}

		// /proc/version can be read but not written, even by root
		assertSame(ResultType.ERROR, io.gravarArquivoTextoComAppend("x", "/proc/version", IOArquivo.UTF_8));

		// A directory can't be opened as a FileInputStream, and criarFileInputStream is expected
		// to return null instead of throwing.
		assertNull(io.criarFileInputStream(pasta.getRoot().getPath()));
	}
}
