/*
 * Checks StringUtil's alphanumeric tests, its removal of accents and symbols, and its random
 * string generation.
 */
package br.com.prinera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void alfanumericos() {
		assertTrue(StringUtil.ehAlfanumerico("Rua 12"));
		// Accented letters count as non-alphanumeric, and text made only of spaces fails too.
		assertFalse(StringUtil.ehAlfanumerico("ação"));
		assertFalse(StringUtil.ehAlfanumerico("  "));
		assertTrue(StringUtil.saoAlfanumericas("abc", "123"));
		assertFalse(StringUtil.saoAlfanumericas("abc", "a-b"));
	}

	@Test
	public void removeAcentosESimbolos() {
		assertEquals("acao", StringUtil.removerCaracteresAcentuados("ação"));
		// Punctuation is removed but spaces are kept, and accents are stripped rather than
		// dropped, so ã becomes a.
		assertEquals("Joao da Silva 42", StringUtil.apenasCaracteresAlfanumericos("João da Silva, #42!"));
	}

	@Test
	public void stringAleatoriaTemOTamanhoEOAlfabetoPedidos() {
		String gerada = StringUtil.gerarStringAleatoria("ab", 50);
		assertEquals(50, gerada.length());
		// The regex confirms that only letters from the given alphabet appear.
		assertTrue(gerada.matches("[ab]+"));
	}
}
