/*
 * Maps each comparison to a numeric code and the SQL operator text it renders as.
 */
package br.com.prinera.database;

public enum ComparisonType {
	EQUAL_TO(1, " = "), 
	GREATER_THAN(2, " > "), 
	LESS_THAN(3, " < "), 
	GREATER_EQUAL_TO(4, " >= "),
	LESS_EQUAL_TO(5, " <= "), 
	NOT_EQUAL_TO(6, " <> ");

	private final int code;
	private final String operator;

	private ComparisonType(int code, String operator) {
		this.code = code;
		this.operator = operator;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the space-padded operator, e.g. " >= ", ready to sit between two operands.
	 */
	@Override
	public String toString() {
		return this.operator;
	}
}
