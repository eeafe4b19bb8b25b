/*
 * A tree node holding an Informacao, a parent link and a list of children, and printing the
 * subtree below it breadth-first or depth-first. Adding or removing a child changes only the child
 * list; the parent link is set separately through setPai.
 */
package br.com.prinera.estruturadedados.arvore;

import br.com.prinera.estruturadedados.Fila;
import br.com.prinera.interfaces.Node;

import java.util.ArrayList;
import java.util.List;

public class No implements Node<No> {
	
	private Informacao informacao;
	private No pai;
	private List<No> filhos;
	
	/**
	 * The default node carries the text VAZIO, so printData, which throws on null content, can
	 * still print it.
	 */
	public No() {
		informacao = new Informacao<>();
		informacao.setData("VAZIO");
		filhos = new ArrayList<>();
	}
	
	/**
	 * Starts with an empty child list, as the default node does.
	 */
	public No(Informacao informacao) {
		this.informacao = informacao;
		filhos = new ArrayList<>();
	}
	
	/**
	 * Keeps the caller's list itself as the child list, so later changes the caller makes to that
	 * list show up in this node.
	 */
	public No(Informacao informacao, List<No> filhos) {
		this.informacao = informacao;
		this.filhos = filhos;
	}	

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao informacao) {
		this.informacao = informacao;
	}

	public List<No> getFilhos() {
		return filhos;
	}

	public No getPai() {
		return pai;
	}

	public void setPai(No pai) {
		this.pai = pai;
	}	

	@Override
	public boolean adicionarFilho(No filho) {
		return filhos.add(filho);
	}

	@Override
	public boolean removerFilho(No filho) {
		return filhos.remove(filho);
	}

	@Override
	public int getQuantidadeFilhos() {
		return filhos.size();
	}

	@Override
	public void imprimirArvoreEmLargura() {
		
        // The queue yields nodes level by level: for a root with children A and B, where A has a
        // child C, the printed order is root, A, B, C.
        Fila<No> fila = new Fila<>();
        fila.addLast(this);
        
        No noAtual;
        
        while (fila.isNotEmpty()) {
        	noAtual = fila.removeFirst();
        	noAtual.getInformacao().printData();
        	for (No elementoFilho : noAtual.getFilhos()) {
        		fila.addLast(elementoFilho);
        	}
        }
		
	}

	@Override
	public void imprimirArvoreEmProfundidade() {
		
		// Pre-order traversal: a node prints before its children, and each child's whole subtree
		// prints before the next sibling.
		informacao.printData();
		
		if (filhos != null && !filhos.isEmpty()) {
			for (No filho : filhos) {
				filho.imprimirArvoreEmProfundidade();
			}
		}
		
	}	
	
	
}
