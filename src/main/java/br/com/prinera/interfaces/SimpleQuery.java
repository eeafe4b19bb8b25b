/*
 * Fluent contract for building a SELECT. select, from, the joins, where, orderBy and groupBy each
 * return Query, so a chain started here continues with Query's extra filters. getQuery returns the
 * built text and printQuery outputs it.
 */
package br.com.prinera.interfaces;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public interface SimpleQuery {

	public Query select(String... campos);

	public Query from(String tabela);

	public Query innerJoin(String tabela);

	public Query innerJoin(String tabela, String condicao);

	public Query leftJoin(String tabela);

	public Query leftJoin(String tabela, String condicao);

	public Query rightJoin(String tabela);

	public Query rightJoin(String tabela, String condicao);

	/**
	 * Takes a whole condition as text, unlike the field-and-value overloads below.
	 */
	public Query where(String condicao);

	public Query where(String campo, String valor);
	
	public Query where(String campo, int valor);
	
	public Query where(String campo, long valor);

    public Query where(String campo, double valor);
    
    public Query where(String campo, LocalDate valor);

    public Query where(String campo, LocalTime valor);
    
    public Query where(String campo, LocalDateTime valor);

	public Query orderBy(String... campos);

	public Query groupBy(String... campos);

	public String getQuery();

	public void printQuery();	
	
}
