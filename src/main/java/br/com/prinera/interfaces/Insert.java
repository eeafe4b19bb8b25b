/*
 * Fluent builder contract for an INSERT statement. Each call returns an Insert, so the table and
 * column values of several types chain together before getInsert reads the result or printInsert
 * prints it.
 */
package br.com.prinera.interfaces;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public interface Insert {

	public Insert insertInto(String tabela);
	
	public Insert value(String coluna, String valor);
	
	public Insert value(String coluna, LocalDate valor);
	
	public Insert value(String coluna, LocalTime valor);
	
	public Insert value(String coluna, LocalDateTime valor);
	
	public Insert value(String coluna, int valor);
	
	public Insert value(String coluna, double valor);
	
	public String getInsert();
	
	public void printInsert();
	
}
