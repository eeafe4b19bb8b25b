/*
 * Builds SQL condition fragments as plain strings: BETWEEN ranges for dates and times, conditions
 * joined with OR, and a column-comparison-value condition. Each builder except OR first checks its
 * arguments with Validacao.parametrosSaoValidos and throws BusinessException if that check fails.
 * The range builders also reject a start later than the end. Values go into the text exactly as
 * given.
 */
package br.com.prinera.util;

import br.com.prinera.database.ComparisonType;
import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.time.LocalDate;
import java.time.LocalTime;

public class FiltersUtil {

    private static final String AND = " AND ";
    private static final String OR = " OR ";
    private static final String BETWEEN = "BETWEEN";
    private static final String ESPACO = " ";
    private static final String ASPAS_SIMPLES = "'";

    /**
     * Equal endpoints pass, since isAfter is false for them. A start one day after the end throws,
     * with both values in the message.
     */
    private void validateRange(LocalDate before, LocalDate after) {
        if (before.isAfter(after)) {
            String mensagem =
                    "A data de inicio do intervalo não pode ser posterior a data de fim."
                            + " Data Início: '%s'. Data Fim '%s'";
            throw new BusinessException(String.format(mensagem, before.toString(), after.toString()));
        }
    }

    /**
     * The same rule applies to times within a single day, so 23:00 to 01:00 throws because the
     * range cannot wrap past midnight.
     */
    private void validateRange(LocalTime before, LocalTime after) {
        if (before.isAfter(after)) {
            String mensagem =
                    "O horário de inicio do intervalo não pode ser posterior ao horário de fim."
                            + " Horário Início: '%s'. Horário Fim '%s'";
            throw new BusinessException(String.format(mensagem, before.toString(), after.toString()));
        }
    }

    public String dateBetween(String columnName, LocalDate before, LocalDate after) {
        Parametro p1 = Parametro.novo(columnName, "columnName", "dateBetween");
        Parametro p2 = Parametro.novo(before, "before", "dateBetween");
        Parametro p3 = Parametro.novo(after, "after", "dateBetween");

        if (!Validacao.parametrosSaoValidos(p1, p2, p3)) {
            throw new BusinessException("Parâmetros inválidos");
        }

        // Validation runs before any text is built, so an inverted range throws instead of
        // returning a filter that would match nothing.
        validateRange(before, after);

        // Dates are quoted SQL literals in ISO form, e.g. "col BETWEEN '2020-01-01' AND '2020-01-31'".
        StringBuilder filter = new StringBuilder();
        filter
                .append(columnName)
                .append(ESPACO)
                .append(BETWEEN)
                .append(ESPACO)
                .append(ASPAS_SIMPLES).append(before.toString()).append(ASPAS_SIMPLES)
                .append(AND)
                .append(ASPAS_SIMPLES).append(after.toString()).append(ASPAS_SIMPLES);

        return filter.toString();
    }

    public String timeBetween(String columnName, LocalTime before, LocalTime after) {
        Parametro p1 = Parametro.novo(columnName, "columnName", "timeBetween");
        Parametro p2 = Parametro.novo(before, "before", "timeBetween");
        Parametro p3 = Parametro.novo(after, "after", "timeBetween");

        if (!Validacao.parametrosSaoValidos(p1, p2, p3)) {
            throw new BusinessException("Parâmetros inválidos");
        }

        validateRange(before, after);

        // Times are quoted LocalTime.toString literals, so seconds are omitted when zero, e.g. "'08:00'".
        StringBuilder filter = new StringBuilder();
        filter
                .append(columnName)
                .append(ESPACO)
                .append(BETWEEN)
                .append(ESPACO)
                .append(ASPAS_SIMPLES).append(before.toString()).append(ASPAS_SIMPLES)
                .append(AND)
                .append(ASPAS_SIMPLES).append(after.toString()).append(ASPAS_SIMPLES);

        return filter.toString();
    }

    /**
     * Joins the fragments as given, with no parentheses added, by appending " OR " after each and
     * then cutting the last one off: ("a=1", "b=2") gives "a=1 OR b=2". With no arguments the
     * builder is empty, and the negative length makes setLength throw
     * StringIndexOutOfBoundsException.
     */
    public String OR(String... parameters) {
        StringBuilder filters = new StringBuilder();
        for (String parameter : parameters) {
            filters.append(parameter).append(OR);
        }

        filters.setLength(filters.length() - OR.length());

        return filters.toString();
    }

    /**
     * Concatenates the three parts with nothing between them. Any spacing comes from
     * ComparisonType.toString(), and value is used exactly as passed, so a text literal must
     * already carry its quotes.
     */
    public String createCondition(String columnName, ComparisonType comparison, String value){
        Parametro p1 = Parametro.novo(columnName, "columnName", "createCondition");
        Parametro p2 = Parametro.novo(comparison, "comparison", "createCondition");
        Parametro p3 = Parametro.novo(value, "value", "createCondition");

        if (!Validacao.parametrosSaoValidos(p1, p2, p3)) {
            throw new BusinessException("Parâmetros inválidos");
        }

        StringBuilder condition = new StringBuilder();

        condition.append(columnName)
                .append(comparison.toString())
                .append(value);

        return condition.toString();
    }

}
