package br.com.prinera.exceptions;

import br.com.prinera.io.IOArquivo;

/**
 * Unchecked failure of a business rule; the two-text form joins the explanation and its reason.
 */
public class BusinessException extends RuntimeException {

	public BusinessException(String mensagem) {
		super(mensagem);
	}

	/**
	 * The message is the explanation, a line break, then "MOTIVO: " and the reason.
	 */
	public BusinessException(String explicacao, String motivo) {
		super(explicacao + IOArquivo.QUEBRA_DE_LINHA + "MOTIVO: " + motivo);
	}
}
