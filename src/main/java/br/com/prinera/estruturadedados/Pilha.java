/*
 * A last-in, first-out stack over a LinkedList: push and pop both work at the head, so the last
 * element pushed is popped first. Null pushes are ignored, and pop returns null on an empty stack.
 */
package br.com.prinera.estruturadedados;

import java.util.LinkedList;

public class Pilha<T> {
	
	private final LinkedList<T> pilha;
	
	{
		pilha = new LinkedList<>();
	}
	
	public T pop() {
		
		T elemento = null;
		
		if (pilha != null && !pilha.isEmpty()) {
			elemento = pilha.removeFirst();		
		} 
		
		return elemento;
	}
	
	public void push(T elemento) {
		if (elemento != null) {
			pilha.addFirst(elemento);
		}
	}
	
	public void print() {
		for (T elemento : pilha) {
			System.out.println(elemento.toString());
		}
	}
  
}
