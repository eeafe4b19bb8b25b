/*
 * Named result markers. SUCESS and ERROR are shared instances compared by reference, since no
 * equals is defined.
 */
package br.com.prinera.results;

public class ResultType {
	public static final ResultType SUCESS = new ResultType("SUCESS");
	public static final ResultType ERROR = new ResultType("ERROR");
	
	private final String value;
	
	public ResultType(final String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
