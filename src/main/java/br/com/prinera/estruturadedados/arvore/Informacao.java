/*
 * Holds one value of any type behind the Data interface. getDataClass and printData throw
 * IllegalStateException while the value is null, so callers can check isNull or isNotNull first.
 */
package br.com.prinera.estruturadedados.arvore;

import br.com.prinera.interfaces.Data;

public class Informacao<T> implements Data<T> {

	private T conteudo;
	
	public Informacao() {
		conteudo = null;
	}
	
	public Informacao(T conteudo) {
		this.conteudo = conteudo;
	}

	@Override
	public void setData(T informacao) {
		conteudo = informacao;
	}

	@Override
	public T getData() {
		return conteudo;
	}
	
	@Override
	public Class getDataClass() {
		
		if (conteudo == null) {
			throw new IllegalStateException("O estado atual do objeto é inválido. Seu conteúdo é nulo.");
		}
		
		// Reports the runtime class of the stored value, not the declared type parameter.
		return conteudo.getClass();
	}
	
	@Override
	public boolean isNotNull() {
		return conteudo != null;
	}

	@Override
	public boolean isNull() {
		return conteudo == null;
	}

	@Override
	public void printData() {
		
		if (conteudo == null) {
			throw new IllegalStateException("O estado atual do objeto é inválido. Seu conteúdo é nulo.");
		}
		
		System.out.println(conteudo.toString());
		
	}
	
}
