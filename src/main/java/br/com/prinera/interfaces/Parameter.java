/*
 * Contract for a named value tied to the name of the method that receives it.
 */
package br.com.prinera.interfaces;

public interface Parameter {

	public Object getValue();
	
	public String getName();
	
	public String getMethodName();
	
}
