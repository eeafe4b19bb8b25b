/*
 * Builds the text of a SQL query step by step through chained calls, keeping each clause in its
 * own buffer so that the calls can come in any order. Most clause methods check their input first
 * and, when it is rejected, leave every buffer unchanged and return the same builder. getQuery and
 * printQuery put the buffers together in a fixed order (WITH, SELECT, FROM, joins, WHERE, GROUP
 * BY, ORDER BY) and skip any clause that holds nothing beyond its keyword. setParameter rewrites
 * named placeholders in the WHERE buffer only, so it has to run after the where calls that added
 * them.
 */
package br.com.prinera.database.postgresql;

import br.com.prinera.database.ComparisonType;
import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.interfaces.Query;
import br.com.prinera.io.IOConsole;
import br.com.prinera.results.ResultType;
import br.com.prinera.validacoes.Validacao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds mutable state in seven buffers and returns this from every builder call, so one instance
 * builds exactly one query and is not reset by reading it.
 */
public class QueryMaker extends Maker implements Query {
	
	/**
	 * Each clause buffer except joins starts out holding its keyword, and ehSentencaVazia counts a
	 * clause as empty while its length still equals that keyword's length.
	 */
	private final StringBuilder with = new StringBuilder(WITH);
	private final StringBuilder select = new StringBuilder(SELECT);
	private final StringBuilder from = new StringBuilder(FROM);
	private final StringBuilder joins = new StringBuilder();
	private final StringBuilder where = new StringBuilder(WHERE);
	private final StringBuilder orderBy = new StringBuilder(ORDER_BY);
	private final StringBuilder groupBy = new StringBuilder(GROUP_BY);
	
	/**
	 * The first condition only gets a space after the WHERE keyword, and every later one is joined
	 * by AND_OR. For example, where("a = 1") followed by whereOR("b = 2") gives the keyword, a
	 * space, a = 1, the OR text, then b = 2. No parentheses are added, so SQL's own precedence
	 * decides how mixed AND and OR conditions group.
	 */
	private void inserirSeparadorWhere(final String AND_OR){
		if(ehSentencaVazia(where, WHERE)) {
			where.append(ESPACO);
		} else {
			where.append(AND_OR);
		}
	}
	
	/**
	 * Passing "" as keyWord, as the joins calls do, reduces the check to the buffer having length
	 * zero.
	 */
	private boolean ehSentencaVazia(final StringBuilder sentence, final String keyWord) {
		return sentence.length() == keyWord.length() || sentence.length() == 0;
	}

	/**
	 * Appends the clause and then the separator only when the clause holds more than its keyword,
	 * and reports which case happened through the ResultType.
	 */
	private ResultType adicionarSentenca(final StringBuilder query, String separator, final StringBuilder sentence, final String keyWord) {
		if(sentence != null && !ehSentencaVazia(sentence, keyWord)) {
			query.append(sentence).append(separator);
			return ResultType.SUCESS;
		}
		return ResultType.ERROR;
	}
	
	/**
	 * The conditions text is copied in unchanged after the join type, and consecutive joins are
	 * separated by a single space.
	 */
	private QueryMaker makeJoin(final String joinType, final String conditions) {
		if(ehColunaInvalida(conditions)) {
			return this;
		}
		
		if(!ehSentencaVazia(joins, "")) {
			joins.append(ESPACO);
		}
		
		joins.append(joinType);
		joins.append(ESPACO);
		joins.append(conditions);
		
		return this;
	}
	
	/**
	 * Puts ON between the table and the condition, so innerJoin("b", "b.id = a.id") adds the join
	 * type, b, the ON text and then the condition. Both arguments must pass saoColunasInvalidas or
	 * nothing is added.
	 */
	private QueryMaker makeJoinWithCondition(final String joinType, final String tableName, final String condition) {
		if(saoColunasInvalidas(tableName, condition)) {
			return this;
		}
		
		if(!ehSentencaVazia(joins, "")) {
			joins.append(ESPACO);
		}
		
		joins.append(joinType);
		joins.append(ESPACO);
		joins.append(tableName);
		joins.append(ON);
		joins.append(condition);

		return this;
	}

	/**
	 * Each subquery goes in as alias AS (text), with a comma separator before every entry after
	 * the first. The subquery's text is read at the moment of this call, so later changes to that
	 * query do not show up here.
	 */
	public QueryMaker with(final Query query, final String alias) {
		if(query == null || query.getQuery().isEmpty() || ehColunaInvalida(alias)) {
			return this;
		}
		
		if(ehSentencaVazia(with, WITH)) {
			with.append(ESPACO);
		}else {
			with.append(VIRGULA);
		}
		
		with.append(alias);
		with.append(AS);
		with.append(ABRIR_PARENTESE);
		with.append(query.getQuery());
		with.append(FECHAR_PARENTESE);
		
		return this;
	}

	@Override
	public Query select(final String...fields) {
		// A second select call extends the list rather than replacing it: select("a", "b") then
		// select("c") gives a column list of a, b, c.
		if(saoColunasInvalidas((Object[]) fields)) {
			return this;
		}
		
		select.append(ehSentencaVazia(select, SELECT) ? ESPACO : VIRGULA);
		for (final String field : fields) {
			select.append(field);
			select.append(VIRGULA);
		}
		// Removes the separator that the loop leaves after the last field.
		select.replace(select.length() - VIRGULA.length(), select.length(), "");
		return this;
	}

	@Override
	public Query from(final String tableName) {
		if(ehColunaInvalida(tableName)) {
			return this;
		}

		// Cutting the buffer back to the keyword means only the most recent from call is kept.
		from.setLength(FROM.length());
		from.append(ESPACO);
		from.append(tableName);
		return this;
	}

	@Override
	public Query innerJoin(final String conditions) {
		return makeJoin(INNER_JOIN, conditions);
	}

	@Override
	public Query innerJoin(final String tableName, final String condition) {
		return makeJoinWithCondition(INNER_JOIN, tableName, condition);
	}

	@Override
	public Query leftJoin(final String conditions) {
		return makeJoin(LEFT_JOIN, conditions);
	}

	@Override
	public Query leftJoin(final String tableName, final String condition) {
		return makeJoinWithCondition(LEFT_JOIN, tableName, condition);
	}

	@Override
	public Query rightJoin(final String conditions) {
		return makeJoin(RIGHT_JOIN, conditions);
	}

	@Override
	public Query rightJoin(final String tableName, final String condition) {
		return makeJoinWithCondition(RIGHT_JOIN, tableName, condition);
	}

	/**
	 * The condition is appended exactly as given, with no quoting.
	 */
	@Override
	public Query where(final String condition) {
		if(ehColunaInvalida(condition)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(condition);
		
		return this;
	}
	
	/**
	 * The string value is quoted through inserirAspasSimples and compared using the text of
	 * ComparisonType.EQUAL_TO, which StringBuilder obtains through toString.
	 */
	@Override
	public Query where(final String columnName, final String columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(ComparisonType.EQUAL_TO);
		where.append(inserirAspasSimples(columnValue));
		
		return this;
	}
	
	/**
	 * The single-value overloads with no comparison type hand off to the three-argument forms with
	 * EQUAL_TO.
	 */
	@Override
	public Query where(final String columnName, final int columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query where(final String columnName, final long columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query where(final String columnName, final double columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query where(final String columnName, final LocalDate columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}
	
	@Override
	public Query where(final String columnName, final LocalTime columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query where(final String columnName, final LocalDateTime columnValue) {
		return where(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	/**
	 * Only the column name is checked, because a primitive value cannot be null, and the number is
	 * appended without quotes.
	 */
	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final int columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final long columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final double columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	/**
	 * Both the name and the value pass through saoColunasInvalidas, and the value is turned into
	 * ISO text and then quoted.
	 */
	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final LocalDate columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalDateToISOString(columnValue)));
		
		return this;
	}
	
	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final LocalTime columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalTimeToISOString(columnValue)));
		
		return this;
	}

	@Override
	public Query where(final String columnName, final ComparisonType comparisonType, final LocalDateTime columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(AND);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalDateTimeToString(columnValue)));
		
		return this;
	}
	
	/**
	 * Works like where, except that the connector is OR. On an empty WHERE clause the first
	 * condition gets only a space, so the connector makes no difference there.
	 */
	@Override
	public Query whereOR(final String columnName, final String columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(ComparisonType.EQUAL_TO);
		where.append(inserirAspasSimples(columnValue));
		return this;
	}
	
	@Override
	public Query whereOR(final String columnName, final int columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query whereOR(final String columnName, final long columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query whereOR(final String columnName, final double columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query whereOR(final String columnName, final LocalDate columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query whereOR(final String columnName, final LocalTime columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	@Override
	public Query whereOR(final String columnName, final LocalDateTime columnValue) {
		return whereOR(columnName, ComparisonType.EQUAL_TO, columnValue);
	}

	/**
	 * Same as the AND numeric form, except that OR is used as the connector.
	 */
	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final int columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final long columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final double columnValue) {
		if(ehColunaInvalida(columnName)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(columnValue);
		return this;
	}

	/**
	 * The temporal whereOR forms quote the converted value in the same way as their where
	 * counterparts.
	 */
	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final LocalDate columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalDateToISOString(columnValue)));
		
		return this;
	}

	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final LocalTime columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalTimeToISOString(columnValue)));
		
		return this;
	}

	@Override
	public Query whereOR(final String columnName, final ComparisonType comparisonType, final LocalDateTime columnValue) {
		if(saoColunasInvalidas(columnName, columnValue)) {
			return this;
		}

		inserirSeparadorWhere(OR);
		
		where.append(columnName);
		where.append(comparisonType);
		where.append(inserirAspasSimples(LocalDateTimeToString(columnValue)));
		return this;
	}

	/**
	 * Only the WHERE buffer is searched, with the name prefixed by a colon. A rejected name or a
	 * value that Validacao.ehNull flags leaves the query as it is. A name that appears nowhere
	 * throws BusinessException, and every whole-name occurrence is replaced.
	 */
	@Override
	public Query setParameter(final String parameterName, final Object parameterValue) {
		if(ehColunaInvalida(parameterName) || Validacao.ehNull(parameterValue)) {
			return this;
		}

		final String parameterFormat = ":" + parameterName;
		// Takes a snapshot so that the quote count for each match is measured against the original
		// text while the new text is built elsewhere.
		final String whereWithNamedParameter = where.toString();
		// Only the whole name matches, so ':cidade' leaves ':cidade_natal' as it is.
		final Matcher parametro = Pattern.compile(Pattern.quote(parameterFormat) + "(?!\\w)").matcher(whereWithNamedParameter);
		
		if(!parametro.find()) {
			throw new BusinessException(String.format("Não existe um parâmetro nomeado com o nome '%s' na query informada.", parameterName));
		}
		
		// appendReplacement and appendTail build the rewritten text here. A do-while loop fits
		// because the first find has already succeeded.
		final StringBuffer whereComValores = new StringBuffer();
		do {
			// An odd number of quotes before the name puts it inside a literal such as ':nome'.
			final boolean entreAspas = whereWithNamedParameter.substring(0, parametro.start()).chars().filter(c -> c == '\'').count() % 2 == 1;
			// quoteReplacement keeps characters such as $ and \ in the value from being read as
			// group references. A value like a$1 is inserted literally.
			parametro.appendReplacement(whereComValores, Matcher.quoteReplacement(formatarValorParametro(parameterValue, entreAspas)));
		} while(parametro.find());
		// Copies the text after the last match, and the buffer is then replaced wholesale with the
		// result.
		parametro.appendTail(whereComValores);
		
		where.setLength(0);
		where.append(whereComValores);
		return this;
	}

	/**
	 * Numbers and booleans go in as their plain string form. Any other value is converted with
	 * String.valueOf: inside an existing literal its single quotes are doubled, so O'Neil becomes
	 * O''Neil, and outside a literal it is wrapped by inserirAspasSimples. For example, a where
	 * text of nome = ':nome' with the value Ana becomes nome = 'Ana'.
	 */
	private String formatarValorParametro(final Object parameterValue, final boolean entreAspas) {
		final String valor = String.valueOf(parameterValue);
		if(parameterValue instanceof Number || parameterValue instanceof Boolean) {
			return valor;
		}
		return entreAspas ? valor.replace("'", "''") : inserirAspasSimples(valor);
	}

	@Override
	public Query orderBy (final String...columnNames) {
		if(saoColunasInvalidas((Object[]) columnNames)) {
			return this;
		}

		orderBy.append(ehSentencaVazia(orderBy, ORDER_BY) ? ESPACO : VIRGULA);
		for (final String column : columnNames) {
			orderBy.append(column);
			orderBy.append(VIRGULA);
		}
		orderBy.replace(orderBy.length() - VIRGULA.length(), orderBy.length(), "");
		return this;
	}

	@Override
	public Query groupBy (final String...columnNames) {
		if(saoColunasInvalidas((Object[]) columnNames)) {
			return this;
		}

		groupBy.append(ehSentencaVazia(groupBy, GROUP_BY) ? ESPACO : VIRGULA);
		for (final String column : columnNames) {
			groupBy.append(column);
			groupBy.append(VIRGULA);
		}
		groupBy.replace(groupBy.length() - VIRGULA.length(), groupBy.length(), "");
		return this;
	}

	@Override
	public String getQuery() {
		final StringBuilder query = new StringBuilder();
		
		adicionarSentenca(query, ESPACO, with, WITH);
		adicionarSentenca(query, ESPACO, select, SELECT);
		adicionarSentenca(query, ESPACO, from, FROM);
		adicionarSentenca(query, ESPACO, joins, "");
		adicionarSentenca(query, ESPACO, where, WHERE);
		adicionarSentenca(query, ESPACO, groupBy, GROUP_BY);
		adicionarSentenca(query, ESPACO, orderBy, ORDER_BY);
		
		return query.toString();
	}

	@Override
	public void printQuery() {
		final StringBuilder query = new StringBuilder();
		
		adicionarSentenca(query, QUEBRA_DE_LINHA, with, WITH);
		adicionarSentenca(query, QUEBRA_DE_LINHA, select, SELECT);
		adicionarSentenca(query, QUEBRA_DE_LINHA, from, FROM);
		adicionarSentenca(query, QUEBRA_DE_LINHA, joins, "");
		adicionarSentenca(query, QUEBRA_DE_LINHA, where, WHERE);
		adicionarSentenca(query, QUEBRA_DE_LINHA, groupBy, GROUP_BY);
		adicionarSentenca(query, QUEBRA_DE_LINHA, orderBy, ORDER_BY);

		IOConsole.adicionarMensagemInformacao(query.toString());
	}
}
