package br.com.prinera.interfaces;

import java.sql.Connection;

/**
 * Builds JDBC connection URLs and opens connections.
 */
public interface ConnectionFactoryInterface {

	public Connection getConnection(String url, String usuario, String senha);

	public String createDatabaseURL(String host, String nomeBanco, int porta, String usuario, String senha);

	public String createDatabaseURL(String host, String nomeBanco, int porta, String parametros);

}
