package br.com.prinera.parses;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.io.IOConsole;
import br.com.prinera.validacoes.ErrorType;

/**
 * Turns text, such as a value read from a properties file, into numbers.
 */
public class Parser {

	/**
	 * Missing text or text that is not a whole number throws BusinessException.
	 */
	public static int parseStringToInteger(String string) {
		// Integer.parseInt(null) also throws NumberFormatException, so missing text ends up in the
		// catch below.
		try {
			return Integer.parseInt(string);
		} catch (NumberFormatException nfe) {
			// The message names the parameter, not the rejected text.
			throw new BusinessException(IOConsole.getMensagemPadraoErro("parseStringToInteger", ErrorType.NOT_INTEGER, "string"));
		}
	}
}
