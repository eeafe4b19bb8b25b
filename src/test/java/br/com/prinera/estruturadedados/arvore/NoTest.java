/*
 * Builds a small tree of No nodes holding Informacao values and checks the printed traversal
 * orders by capturing System.out. impressao swaps the stream in and back and joins the lines with
 * spaces, so the output compares as one string.
 */
package br.com.prinera.estruturadedados.arvore;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class NoTest {

	private final PrintStream saidaOriginal = System.out;
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();

	@After
	public void restaurar() {
		System.setOut(saidaOriginal);
	}

	private static No no(String conteudo, No... filhos) {
		No no = new No(new Informacao<>(conteudo));
		for (No filho : filhos) {
			no.adicionarFilho(filho);
		}
		return no;
	}

	private String impressao(Runnable impressao) throws Exception {
		saida.reset();
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		impressao.run();
		System.setOut(saidaOriginal);
		// Replacing line separators and trimming makes the comparison independent of the platform.
		return saida.toString("UTF-8").replace(System.lineSeparator(), " ").trim();
	}

	@Test
	public void imprimeEmLarguraEEmProfundidadeERemoveFilhos() throws Exception {
		No c = no("C", no("F"));
		// A has children B (with D and E) and C (with F). Breadth-first reads level by level,
		// while depth-first finishes B's branch before C.
		No raiz = no("A", no("B", no("D"), no("E")), c);

		assertEquals("A B C D E F", impressao(raiz::imprimirArvoreEmLargura));
		assertEquals("A B D E C F", impressao(raiz::imprimirArvoreEmProfundidade));

		// Removing C also drops its subtree, so F disappears from the output.
		raiz.removerFilho(c);
		assertEquals(1, raiz.getQuantidadeFilhos());
		assertEquals("A B D E", impressao(raiz::imprimirArvoreEmLargura));
	}

	@Test(expected = IllegalStateException.class)
	public void conteudoNuloNaoSeImprime() {
		// An Informacao built without content is expected to throw IllegalStateException when
		// printed.
		new Informacao<String>().printData();
	}
}
