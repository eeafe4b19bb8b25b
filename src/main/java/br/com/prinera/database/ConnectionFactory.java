/*
 * Opens plain JDBC connections to PostgreSQL and builds the URL strings they use. getConnection
 * checks its three arguments with Validacao, loads the PostgreSQL driver class, then asks
 * DriverManager for a new connection. The two createDatabaseURL overloads only format text and
 * touch no state.
 */
package br.com.prinera.database;

import br.com.prinera.exceptions.DatabaseException;
import br.com.prinera.interfaces.ConnectionFactoryInterface;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

public class ConnectionFactory implements ConnectionFactoryInterface {

	private static final Logger LOG = Logger.getLogger(ConnectionFactory.class.getName());

	@Override
	public Connection getConnection(String dbURL, String dbUsername, String dbPassword) {

		Parametro parametro1 = Parametro.novo(dbURL, "dbURL", "getConnection");
		Parametro parametro2 = Parametro.novo(dbUsername, "dbUsername", "getConnection");
		Parametro parametro3 = Parametro.novo(dbPassword, "dbPassword", "getConnection");

		// Any argument rejected by Validacao stops the call before the driver is loaded.
		if (!Validacao.parametrosSaoValidos(parametro1, parametro2, parametro3)) {
			throw new DatabaseException("Impossível criar conexão com Base de Dados. Parâmetros inválidos");
		}

		try {
			LOG.info("Criando Conexão com Base de Dados.");

			Class.forName("org.postgresql.Driver");
			Connection connection = DriverManager.getConnection(dbURL, dbUsername, dbPassword);
			LOG.info(String.format("Conexão com Base de Dados criada: %d", connection.hashCode()));

			return connection;
		} catch (SQLException sqle) {
			// Only the SQL error message is passed on, not the SQLException itself.
			throw new DatabaseException("Falha ao criar conexão com a Base de Dados", sqle.getMessage());
		} catch (ClassNotFoundException ex) {
			throw new DatabaseException("Falha ao registrar o Driver JDBC PostgreSQL", ex);
		}
	}

	@Override
	public String createDatabaseURL(String JDBCDriver, String hostName, int hostPort, String dataBaseName) {
		return String.format("%s://%s:%d/%s", JDBCDriver, hostName, hostPort, dataBaseName);
	}

	@Override
	public String createDatabaseURL(String JDBCDriver, String hostName, int hostPort, String dataBaseName,
			String schema) {
		// Same as above with the schema added as the currentSchema query parameter, e.g.
		// ".../app?currentSchema=sales".
		return String.format("%s://%s:%d/%s?currentSchema=%s", JDBCDriver, hostName, hostPort, dataBaseName, schema);
	}

}
