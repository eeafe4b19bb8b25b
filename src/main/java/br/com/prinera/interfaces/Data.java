/*
 * Contract for a holder of one value: set it, read it, get its class, print it and test it for
 * null.
 */
package br.com.prinera.interfaces;

public interface Data<T> {

	public void setData(T informacao);
	
	public T getData();
	
	public Class getDataClass();
	
	public void printData();
	
	public boolean isNotNull();
	
	public boolean isNull();
	
}
