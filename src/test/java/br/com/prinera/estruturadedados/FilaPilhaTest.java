/*
 * Checks the queue and stack orders with Strings, and that removing from an empty one returns null
 * instead of throwing.
 */
package br.com.prinera.estruturadedados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilaPilhaTest {

	@Test
	public void filaEhPrimeiroQueEntraPrimeiroQueSaiSemNulos() {
		Fila<String> fila = new Fila<>();
		fila.addLast("a");
		// The null added here is expected never to come out: only a and b are removed before the
		// queue is empty.
		fila.addLast(null);
		fila.addLast("b");

		assertEquals("a", fila.removeFirst());
		assertEquals("b", fila.removeFirst());
		assertTrue(fila.isEmpty());
		assertNull(fila.removeFirst());
	}

	@Test
	public void pilhaEhUltimoQueEntraPrimeiroQueSai() {
		Pilha<String> pilha = new Pilha<>();
		pilha.push("a");
		pilha.push("b");

		assertEquals("b", pilha.pop());
		assertEquals("a", pilha.pop());
		assertNull(pilha.pop());
	}
}
