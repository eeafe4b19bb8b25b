/*
 * Contract for opening a JDBC Connection from a URL and credentials, and for building that URL
 * from a driver, host, port, database name and optional schema.
 */
package br.com.prinera.interfaces;

import java.sql.Connection;

public interface ConnectionFactoryInterface {

	public Connection getConnection(String url, String usuario, String senha);

	public String createDatabaseURL(String driverJDBC, String host, int porta, String nomeBanco, String schema);

	public String createDatabaseURL(String driverJDBC, String host, int porta, String nomeBanco);

}
