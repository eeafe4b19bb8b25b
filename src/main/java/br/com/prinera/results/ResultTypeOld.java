package br.com.prinera.results;

/**
 * Instances are compared by identity, so only the SUCESS and ERROR constants match each other.
 */
@Deprecated
public class ResultTypeOld {
	public static final ResultTypeOld SUCESS = new ResultTypeOld("SUCESS");
	public static final ResultTypeOld ERROR = new ResultTypeOld("ERROR");
	
	private final String value;
	
	public ResultTypeOld(final String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return this.value;
	}
}
