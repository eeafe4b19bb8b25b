/*
 * Base for the PostgreSQL statement builders. It holds SQL keywords and punctuation as constants,
 * turns date and time values into text, quotes strings and checks columns through Validacao.
 */
package br.com.prinera.database.postgresql;

import br.com.prinera.io.IOArquivo;
import br.com.prinera.validacoes.Validacao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class Maker {

	protected static final String WITH = "WITH";
	protected static final String SELECT = "SELECT";
	protected static final String FROM = "FROM";

	protected static final String INNER_JOIN = "INNER JOIN";
	protected static final String LEFT_JOIN = "LEFT JOIN";
	protected static final String RIGHT_JOIN = "RIGHT JOIN";

	protected static final String WHERE = "WHERE";
	protected static final String ORDER_BY = "ORDER BY";
	protected static final String GROUP_BY = "GROUP BY";

	protected static final String QUEBRA_DE_LINHA = IOArquivo.QUEBRA_DE_LINHA;
	protected static final String ESPACO = " ";
	protected static final String VIRGULA = ", ";
	protected static final String ABRIR_PARENTESE = "(";
	protected static final String FECHAR_PARENTESE = ")";

	/**
	 * Connectors carry their own surrounding spaces, unlike the bare keywords above.
	 */
	protected static final String AND = " AND ";
	protected static final String OR = " OR ";
	protected static final String ON = " ON ";

	protected static final String AS = " AS ";

	protected String LocalDateToISOString(LocalDate date) {
		if (ehColunaInvalida(date)) {
			return null;
		}

		return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
	}

	/**
	 * Seconds are always printed, and a fraction only when it is nonzero.
	 */
	protected String LocalTimeToISOString(LocalTime time) {
		if (ehColunaInvalida(time)) {
			return null;
		}

		return time.format(DateTimeFormatter.ISO_LOCAL_TIME);
	}

	protected String LocalDateTimeToString(LocalDateTime localDateTime) {
		if (ehColunaInvalida(localDateTime)) {
			return null;
		}

		// Fixed pattern with a space between date and time; any fraction of a second is dropped.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		return localDateTime.format(dtf);
	}

	/**
	 * Delegates the blank check to Validacao.ehStringVazia for any object type.
	 */
	protected boolean ehColunaInvalida(Object coluna) {
		return Validacao.ehStringVazia(coluna);
	}

	protected String inserirAspasSimples(String string) {
		// Aspas simples internas são duplicadas para não encerrar o literal SQL
		String escapada = string == null ? null : string.replace("'", "''");
		// For example it's becomes 'it''s'.
		return String.format("'%s'", escapada);
	}

	/**
	 * Returns true when Validacao.ehArrayVazio accepts the array or any element fails
	 * ehColunaInvalida, and false only when every column passes.
	 */
	protected boolean saoColunasInvalidas(Object... colunas) {
		if (Validacao.ehArrayVazio(colunas)) {
			return true;
		}

		for (Object coluna : colunas) {
			if (ehColunaInvalida(coluna)) {
				return true;
			}
		}

		return false;
	}
}
