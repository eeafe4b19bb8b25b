/*
 * Bundles a value with its parameter name and calling method name in final fields, so Validacao
 * can check the value and report which parameter of which method failed; novo simply forwards to
 * the constructor.
 */
package br.com.prinera.validacoes;

import br.com.prinera.interfaces.Parameter;

public class Parametro implements Parameter {

    private final Object valor;
    private final String nomeParametro;
    private final String nomeMetodo;

    public Parametro(final Object valor, final String nomeParametro, final String nomeMetodo) {
        this.valor = valor;
        this.nomeParametro = nomeParametro;
        this.nomeMetodo = nomeMetodo;
    }

    @Override
    public Object getValue() {
        return valor;
    }

    @Override
    public String getName() {
        return nomeParametro;
    }
    
    @Override
    public String getMethodName(){
    	return nomeMetodo;
    }

    public static Parametro novo(final Object valor, final String nomeParametro, final String nomeMetodo) {
        return new Parametro(valor, nomeParametro, nomeMetodo);
    }
}
