/*
 * Builds an SQL query string clause by clause, where each clause has its own buffer that starts
 * with its keyword. The fluent methods append to those buffers and return the same builder, so
 * calls can be chained. getQuery and printQuery keep only the buffers holding more than their
 * keyword and join them in a fixed order: select, from, joins, where, group by, order by.
 * setParameter rewrites the where buffer in place, so it must follow the where calls that contain
 * the named parameter.
 */
package br.com.prinera.database;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.interfaces.Query;
import br.com.prinera.io.IOArquivo;
import br.com.prinera.io.IOConsole;
import br.com.prinera.results.ResultType;
import br.com.prinera.validacoes.Validacao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryMaker implements Query {

    private static final String SELECT = "SELECT";
    private static final String FROM = "FROM";
    private static final String INNER_JOIN = "INNER JOIN";
    private static final String LEFT_JOIN = "LEFT JOIN";
    private static final String RIGHT_JOIN = "RIGHT JOIN";
    private static final String WHERE = "WHERE";
    private static final String ORDER_BY = "ORDER BY";
    private static final String GROUP_BY = "GROUP BY";
    private static final String QUEBRA_DE_LINHA = IOArquivo.QUEBRA_DE_LINHA;
    private static final String ESPACO = " ";
    private static final String SEPARADOR_COLUNAS = ", ";
    private static final String AND = " AND ";
    private static final String OR = " OR ";

    /**
     * Each buffer starts with its keyword (joins starts empty), so a buffer whose length equals
     * its keyword's length is a clause with no content yet.
     */
    private final StringBuilder select;
    private final StringBuilder from;
    private final StringBuilder joins;
    private final StringBuilder where;
    private final StringBuilder orderBy;
    private final StringBuilder groupBy;

    public QueryMaker() {
        select = new StringBuilder(SELECT);
        from = new StringBuilder(FROM);
        joins = new StringBuilder();
        where = new StringBuilder(WHERE);
        orderBy = new StringBuilder(ORDER_BY);
        groupBy = new StringBuilder(GROUP_BY);
    }

    private boolean ehColunaValida(String coluna) {
        return !Validacao.ehStringVazia(coluna);
    }

    /**
     * where(columnName, columnValue) passes both strings here as one two-element array, so
     * Validacao judges the array as a whole.
     */
    private boolean saoColunasValidas(String... colunas) {
        return !Validacao.ehArrayVazio(colunas);
    }

    /**
     * Makes an SQL string literal after doubling embedded quotes, so O'Brien becomes 'O''Brien'.
     */
    private String inserirAspasSimples(String string) {
        return String.format("'%s'", escaparAspasSimples(string));
    }

    private String escaparAspasSimples(String string) {
        return string.replace("'", "''");
    }

    /**
     * The zero-length case covers joins, whose keyword argument is "". A fresh where buffer has
     * length 5, the same as "WHERE", so it counts as empty.
     */
    private boolean ehSentencaVazia(StringBuilder sentence, String keyWord) {
        return sentence.length() == keyWord.length() || sentence.length() == 0;
    }

    /**
     * Appends the clause and its separator only when the clause has content, returning SUCESS;
     * otherwise it returns ERROR and keeps empty clauses out of the output.
     */
    private ResultType adicionarSentenca(StringBuilder query, String separator, StringBuilder sentence, String keyWord) {
        if (sentence != null && !ehSentencaVazia(sentence, keyWord)) {
            query.append(sentence).append(separator);
            return ResultType.SUCESS;
        }
        return ResultType.ERROR;
    }

    @Override
    public Query select(String... fields) {
        if (!saoColunasValidas(fields)) {
            return this;
        }
        // The first call adds a space after SELECT and later calls add a comma, so select("a",
        // "b") then select("c") gives "SELECT a, b, c".
        select.append(ehSentencaVazia(select, SELECT) ? ESPACO : SEPARADOR_COLUNAS);
        for (String field : fields) {
            select.append(field);
            select.append(SEPARADOR_COLUNAS);
        }
        // Cuts the ", " the loop left after the last field.
        select.replace(select.length() - SEPARADOR_COLUNAS.length(), select.length(), "");
        return this;
    }

    @Override
    public Query from(String tableName) {
        if (!ehColunaValida(tableName)) {
            return this;
        }
        // Truncating back to the keyword makes a later call replace the table instead of
        // appending, so from("a").from("b") gives "FROM b".
        from.setLength(FROM.length());
        from.append(ESPACO);
        from.append(tableName);
        return this;
    }

    @Override
    public Query innerJoin(String conditions) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query innerJoin(String tableName, String condition) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query leftJoin(String conditions) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query leftJoin(String tableName, String condition) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query rightJoin(String conditions) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query rightJoin(String tableName, String condition) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Query where(String condition) {
        if (!ehColunaValida(condition)) {
            return this;
        }
        // The first condition follows a space, and each later one is joined to the previous
        // conditions with AND.
        if (ehSentencaVazia(where, WHERE)) {
            where.append(ESPACO);
            where.append(condition);
        } else {
            where.append(AND);
            where.append(condition);
        }
        return this;
    }

    @Override
    public Query where(String columnName, String columnValue) {
        if (!saoColunasValidas(columnName, columnValue)) {
            return this;
        }
        if (!ehSentencaVazia(where, WHERE)) {
            where.append(AND);
        } else {
            where.append(ESPACO);
        }
        where.append(columnName);
        where.append(ComparisonType.EQUAL_TO);
        where.append(inserirAspasSimples(columnValue));
        return this;
    }

    @Override
    public Query where(String columnName, int columnValue) {
        if (!ehColunaValida(columnName)) {
            return this;
        }
        if (!ehSentencaVazia(where, WHERE)) {
            where.append(AND);
        } else {
            where.append(ESPACO);
        }
        where.append(columnName);
        where.append(ComparisonType.EQUAL_TO);
        where.append(columnValue);
        return this;
    }

    @Override
    public Query where(String columnName, double columnValue) {
        if (!ehColunaValida(columnName)) {
            return this;
        }
        if (!ehSentencaVazia(where, WHERE)) {
            where.append(AND);
        } else {
            where.append(ESPACO);
        }
        where.append(columnName);
        where.append(ComparisonType.EQUAL_TO);
        where.append(columnValue);
        return this;
    }

    @Override
    public Query where(String columnName, ComparisonType comparisonType, int columnValue) {
        if (!ehColunaValida(columnName)) {
            return this;
        }
        if (!ehSentencaVazia(where, WHERE)) {
            where.append(AND);
        } else {
            where.append(ESPACO);
        }
        where.append(columnName);
        where.append(comparisonType);
        where.append(columnValue);
        return this;
    }

    @Override
    public Query where(String columnName, ComparisonType comparisonType, double columnValue) {
        // This is the same emptiness test ehColunaValida applies.
        if (Validacao.ehStringVazia(columnName)) {
            return this;
        }
        if (!ehSentencaVazia(where, WHERE)) {
            where.append(AND);
        } else {
            where.append(ESPACO);
        }
        where.append(columnName);
        where.append(comparisonType);
        where.append(columnValue);
        return this;
    }

    @Override
    public Query setParameter(String parameterName, Object parameterValue) {
        if (!ehColunaValida(parameterName) || Validacao.ehNull(parameterValue)) {
            return this;
        }
        // Named parameters are written in where conditions as a colon followed by the name.
        String parameterFormat = ":" + parameterName;
        String whereWithNamedParameter = where.toString();
        // Only the whole name matches, so ':cidade' leaves ':cidade_natal' as it is.
        Matcher parametro = Pattern.compile(Pattern.quote(parameterFormat) + "(?!\\w)").matcher(whereWithNamedParameter);
        // A second setParameter for an already replaced name also lands here, because the
        // placeholder no longer exists.
        if (!parametro.find()) {
            throw new BusinessException(String.format("Não existe um parâmetro nomeado com o nome '%s' na query informada.", parameterName));
        }
        // appendReplacement and appendTail build the rewritten where text in this buffer.
        StringBuffer whereComValores = new StringBuffer();
        do {
            // An odd number of quotes before the name puts it inside a literal such as ':nome'.
            boolean entreAspas = whereWithNamedParameter.substring(0, parametro.start()).chars().filter(c -> c == '\'').count() % 2 == 1;
            // Numbers and Booleans go in bare. Other values become quoted literals, or only have
            // their quotes doubled when the name already sits inside a literal. With where("nome
            // LIKE '%:n%'") and value D'Ávila, one quote precedes :n, so the result is
            // '%D''Ávila%'.
            String valor = parameterValue instanceof Number || parameterValue instanceof Boolean
                    ? String.valueOf(parameterValue)
                    : entreAspas ? escaparAspasSimples(String.valueOf(parameterValue)) : inserirAspasSimples(String.valueOf(parameterValue));
            // quoteReplacement keeps '$' and '\' in the value from being read as group references.
            parametro.appendReplacement(whereComValores, Matcher.quoteReplacement(valor));
        } while (parametro.find());
        // appendTail copies the text after the last match, and the where buffer is then swapped
        // for the rewritten text.
        parametro.appendTail(whereComValores);
        where.setLength(0);
        where.append(whereComValores);
        return this;
    }

    @Override
    public Query orderBy(String... columnNames) {
        if (!saoColunasValidas(columnNames)) {
            return this;
        }
        // The same space-or-comma rule as select applies, so repeated calls extend one ORDER BY
        // list.
        orderBy.append(ehSentencaVazia(orderBy, ORDER_BY) ? ESPACO : SEPARADOR_COLUNAS);
        for (String column : columnNames) {
            orderBy.append(column);
            orderBy.append(SEPARADOR_COLUNAS);
        }
        orderBy.replace(orderBy.length() - SEPARADOR_COLUNAS.length(), orderBy.length(), "");
        return this;
    }

    @Override
    public Query groupBy(String... columnNames) {
        if (!saoColunasValidas(columnNames)) {
            return this;
        }
        // Repeated calls extend a single GROUP BY list, using the same rule as select.
        groupBy.append(ehSentencaVazia(groupBy, GROUP_BY) ? ESPACO : SEPARADOR_COLUNAS);
        for (String column : columnNames) {
            groupBy.append(column);
            groupBy.append(SEPARADOR_COLUNAS);
        }
        groupBy.replace(groupBy.length() - SEPARADOR_COLUNAS.length(), groupBy.length(), "");
        return this;
    }

    @Override
    public String getQuery() {
        // The clause order is fixed, whatever order the methods were called in. Each kept clause
        // is followed by a space, so select("id").from("t") gives "SELECT id FROM t " with a
        // trailing space.
        StringBuilder query = new StringBuilder();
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
        StringBuilder query = new StringBuilder();
        // Assembly matches getQuery, but each clause ends with QUEBRA_DE_LINHA, giving one clause
        // per line. The text goes to IOConsole as an information message instead of being
        // returned.
        adicionarSentenca(query, QUEBRA_DE_LINHA, select, SELECT);
        adicionarSentenca(query, QUEBRA_DE_LINHA, from, FROM);
        adicionarSentenca(query, QUEBRA_DE_LINHA, joins, "");
        adicionarSentenca(query, QUEBRA_DE_LINHA, where, WHERE);
        adicionarSentenca(query, QUEBRA_DE_LINHA, groupBy, GROUP_BY);
        adicionarSentenca(query, QUEBRA_DE_LINHA, orderBy, ORDER_BY);
        IOConsole.adicionarMensagemInformacao(query.toString());
    }

}
