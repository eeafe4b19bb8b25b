/*
 * Defines the validation failures, each pairing a one-byte code with a Portuguese message fragment
 * for one item and another for several; Validacao hands these constants to the console
 * error-message builder.
 */
package br.com.prinera.validacoes;

public enum ErrorType {
    NULL((byte) 1, "não pode ser nulo.", "não podem ser nulos."),
    EMPTY((byte) 2, "não pode ser vazio.", "não podem ser vazios."),
    NOT_INTEGER((byte) 3, "não é um número inteiro.", "não são números inteiros."),
    NOT_DECIMAL((byte) 4, "não é um número decimal.", "não são números decimais."),
    NOT_FILE((byte) 5, "não é um arquivo.", "não são arquivos.")
    ;
    
    private final byte code;
    private final String message;
    private final String messagePlural;
    
    private ErrorType(byte code, String message, String messagePlural) {
        this.code = code;
        this.message = message;
        this.messagePlural = messagePlural;
    }

    public byte getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPluralMessage() {
        return messagePlural;
    }

	@Override
	public String toString() {
		// Returns the constant name rather than either message, so concatenating a constant yields
		// e.g. NOT_FILE, not its text.
		return this.name();
	}
}
