/*
 * Extends SimpleQuery with filters that take a ComparisonType operator and with whereOR variants.
 * All of them return Query, so calls chain. whereOR comes both with and without an explicit
 * comparison for int, long, double and the date and time types, while its String form takes no
 * comparison. setParameter binds a value to a name in the query.
 */
package br.com.prinera.interfaces;

import br.com.prinera.database.ComparisonType;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public interface Query extends SimpleQuery {

	public Query where(String campo, ComparisonType comparacao, int valor);
	
	public Query where(String campo, ComparisonType comparacao, long valor);
	
    public Query where(String campo, ComparisonType comparacao, double valor);
    
    public Query where(String campo, ComparisonType comparacao, LocalDate valor);

    public Query where(String campo, ComparisonType comparacao, LocalTime valor);
    
    public Query where(String campo, ComparisonType comparacao, LocalDateTime valor);    

    public Query whereOR(String campo, String valor);
    
    public Query whereOR(String campo, int valor);
    
    public Query whereOR(String campo, long valor);

    public Query whereOR(String campo, double valor);
    
    public Query whereOR(String campo, LocalDate valor);

    public Query whereOR(String campo, LocalTime valor);
    
    public Query whereOR(String campo, LocalDateTime valor);

    /**
     * Neither the where nor the whereOR forms that take a ComparisonType have a String overload;
     * String values use only the plain forms.
     */
    public Query whereOR(String campo, ComparisonType comparacao, int valor);
    
    public Query whereOR(String campo, ComparisonType comparacao, long valor);

    public Query whereOR(String campo, ComparisonType comparacao, double valor);
    
    public Query whereOR(String campo, ComparisonType comparacao, LocalDate valor);

    public Query whereOR(String campo, ComparisonType comparacao, LocalTime valor);
    
    public Query whereOR(String campo, ComparisonType comparacao, LocalDateTime valor);
	
	public Query setParameter(String nome, Object valor);
	
}
