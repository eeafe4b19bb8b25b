/*
 * A first-in, first-out queue over a LinkedList: addLast appends at the tail and removeFirst takes
 * from the head. addLast ignores null, so a null from removeFirst always means the queue was
 * empty.
 */
package br.com.prinera.estruturadedados;

import java.util.LinkedList;

public class Fila<T> {
	
	private final LinkedList<T> fila;
	
	{
		fila = new LinkedList<>();
	}
	
	public T removeFirst() {
		
		T elemento = null;
		
		if (!fila.isEmpty()) {
			elemento = fila.removeFirst();
		} 
		
		return elemento;
		
	}
	
	public void addLast(T elemento) {
		if (elemento != null) {
			fila.addLast(elemento);
		} 
	}
	
	public boolean isNotEmpty() {		
		return !fila.isEmpty();		
	}
	
	public boolean isEmpty() {
		return fila.isEmpty();
	}
	
	public void print()	{
		
		for (T elemento : fila)	{
			System.out.print(elemento);
			System.out.print(" ");
		}
		
	}
  
}
