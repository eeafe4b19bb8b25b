/*
 * Builds a PostgreSQL INSERT statement as text through chained calls. insertInto stores the table
 * name, each value overload appends a column name and its literal to two parallel buffers, and
 * getInsert joins them. For example insertInto("t").value("a", "x").value("b", 2) gives "INSERT
 * INTO t(a, b) VALUES ('x', 2)".
 */
package br.com.prinera.database.postgresql;

import br.com.prinera.exceptions.DatabaseException;
import br.com.prinera.interfaces.Insert;
import br.com.prinera.io.IOConsole;
import br.com.prinera.validacoes.Validacao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class InsertMaker extends Maker implements Insert {

	private static final String INSERT_INTO = "INSERT INTO";
	private static final String VALUES = "VALUES";

	private String tableName;
	/**
	 * Names and values are appended together in each value overload, so their comma-separated
	 * entries stay in the same order and count.
	 */
	private final StringBuilder columnsNames;
	private final StringBuilder columnsValues;

	public InsertMaker() {
		columnsNames = new StringBuilder();
		columnsValues = new StringBuilder();
	}

	/**
	 * Adds a separator to each buffer only once it holds something, so the first column gets no
	 * leading comma.
	 */
	private void inserirVirgulas() {
		if (columnsNames.length() > 0) {
			columnsNames.append(VIRGULA);
		}

		if (columnsValues.length() > 0) {
			columnsValues.append(VIRGULA);
		}
	}

	@Override
	public Insert insertInto(String tableName) {

		if (Validacao.ehStringVazia(tableName)) {
			throw new DatabaseException("O parâmetro 'tableName' não pode ser nulo.");
		}

		this.tableName = tableName;
		return this;
	}

	@Override
	public Insert value(String columnName, String columnValue) {
		// A blank name or value drops the whole pair, keeping the two buffers in step.
		if (ehColunaInvalida(columnName) || ehColunaInvalida(columnValue)) {
			return this;
		}

		inserirVirgulas();

		this.columnsNames.append(columnName);
		this.columnsValues.append(inserirAspasSimples(columnValue));

		return this;
	}

	@Override
	public Insert value(String columnName, int columnValue) {
		// A blank column name is skipped and the chain continues, as in the String overload.
		if (ehColunaInvalida(columnName)) {
			return this;
		}

		inserirVirgulas();

		this.columnsNames.append(columnName);

		// Numbers are written without quotes.
		this.columnsValues.append(columnValue);

		return this;
	}

	@Override
	public Insert value(String columnName, double columnValue) {
		if (ehColunaInvalida(columnName)) {
			return this;
		}

		inserirVirgulas();

		this.columnsNames.append(columnName);

		this.columnsValues.append(columnValue);

		return this;
	}

	@Override
	public Insert value(String columnName, LocalDate columnValue) {
		// A null date becomes a null string, which then goes through the String overload's blank
		// check.
		String value = LocalDateToISOString(columnValue);
		this.value(columnName, value);

		return this;
	}

	@Override
	public Insert value(String columnName, LocalTime columnValue) {
		String value = LocalTimeToISOString(columnValue);
		this.value(columnName, value);

		return this;
	}

	@Override
	public Insert value(String columnName, LocalDateTime columnValue) {
		// Uses the "yyyy-MM-dd HH:mm:ss" text from Maker, quoted like any string.
		String value = LocalDateTimeToString(columnValue);
		this.value(columnName, value);

		return this;
	}

	@Override
	public String getInsert() {
		StringBuilder insert = new StringBuilder();

		insert.append(INSERT_INTO);
		insert.append(ESPACO);
		insert.append(tableName);
		insert.append(ABRIR_PARENTESE);
		insert.append(columnsNames);
		insert.append(FECHAR_PARENTESE);
		insert.append(ESPACO);
		insert.append(VALUES);
		insert.append(ESPACO);
		insert.append(ABRIR_PARENTESE);
		insert.append(columnsValues);
		insert.append(FECHAR_PARENTESE);

		return insert.toString();
	}

	@Override
	public void printInsert() {
		IOConsole.adicionarMensagemInformacao(this.getInsert());
	}

}
