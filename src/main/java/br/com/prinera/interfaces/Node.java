/*
 * Contract for a tree node that adds, removes and counts its children and prints its subtree
 * breadth-first or depth-first.
 */
package br.com.prinera.interfaces;

public interface Node<T> {

	public boolean adicionarFilho(T filho);
	
	public boolean removerFilho(T filho);
	
	public int getQuantidadeFilhos();
	
	public void imprimirArvoreEmLargura();
	
	public void imprimirArvoreEmProfundidade();
	
}
