package br.com.prinera.exceptions;

import br.com.prinera.io.IOArquivo;

/**
 * Unchecked failure while reaching or using the database; the two-text form joins the explanation
 * and its reason.
 */
public class DatabaseException extends RuntimeException {

	public DatabaseException(String mensagem) {
		super(mensagem);
	}

	/**
	 * The message is the explanation, a line break, then "MOTIVO: " and the reason.
	 */
	public DatabaseException(String explicacao, String motivo) {
		super(explicacao + IOArquivo.QUEBRA_DE_LINHA + "MOTIVO: " + motivo);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public DatabaseException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
