/*
 * Hands out PostgreSQL connections from a c3p0 ComboPooledDataSource created in the constructor.
 * Both constructors set the driver class and the connection-testing settings, and the second also
 * sets the pool sizes. Each getConnection call writes its URL, user and password onto that one
 * shared data source before borrowing a connection, so the settings from the latest call replace
 * earlier ones.
 */
package br.com.prinera.database;

import br.com.prinera.exceptions.DatabaseException;
import br.com.prinera.interfaces.ConnectionFactoryInterface;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Logger;

public class PooledConnectionFactory implements ConnectionFactoryInterface {

	private static final Logger LOG = Logger.getLogger(PooledConnectionFactory.class.getName());

	private ComboPooledDataSource cpds;
	
	
	/**
	 * Pool sizes are left at c3p0's defaults here.
	 */
	public PooledConnectionFactory() {
		cpds = new ComboPooledDataSource();
		
		try {
			cpds.setDriverClass("org.postgresql.Driver");
			setConnectionTestingConfiguration();
		} catch (PropertyVetoException pve) {
			// A rejected driver class surfaces as a DatabaseException carrying only the veto
			// message.
			throw new DatabaseException("Falha ao criar Pooled Connection Factory.", pve.getMessage());
		}	
	}

	public PooledConnectionFactory(int acquireIncrement, int initialPoolSize, int minPoolSize, int maxPoolSize) {

		cpds = new ComboPooledDataSource();

		try {
			cpds.setDriverClass("org.postgresql.Driver");

			cpds.setAcquireIncrement(acquireIncrement);
			cpds.setInitialPoolSize(initialPoolSize);
			cpds.setMinPoolSize(minPoolSize);
			cpds.setMaxPoolSize(maxPoolSize);

			setConnectionTestingConfiguration();
		} catch (PropertyVetoException pve) {
			throw new DatabaseException("Falha ao criar Pooled Connection Factory.", pve.getMessage());
		}
	}

	private void setConnectionTestingConfiguration() {
		LOG.info("Definindo configuração para testes de conexões.");

		// Connections are checked when returned to the pool rather than when handed out, and idle
		// ones every 30 seconds; c3p0 runs its tests against the named table, creating it if
		// needed.
		cpds.setTestConnectionOnCheckout(false);
		cpds.setTestConnectionOnCheckin(true);
		cpds.setIdleConnectionTestPeriod(30);
		cpds.setAutomaticTestTable("c3p0_test_table");
	}

	@Override
	public Connection getConnection(String dbURL, String dbUsername, String dbPassword) {

		Parametro parametro1 = Parametro.novo(dbURL, "dbURL", "getConnection");
		Parametro parametro2 = Parametro.novo(dbUsername, "dbUsername", "getConnection");
		Parametro parametro3 = Parametro.novo(dbPassword, "dbPassword", "getConnection");

		if (!Validacao.parametrosSaoValidos(parametro1, parametro2, parametro3)) {
			throw new DatabaseException("Impossível criar conexão com Base de Dados. Parâmetros inválidos");
		}

		try {
			LOG.info("Criando Conexão com Base de Dados.");

			cpds.setJdbcUrl(dbURL);
			cpds.setUser(dbUsername);
			cpds.setPassword(dbPassword);

			// The connection comes from the pool; closing it hands it back to c3p0 instead of
			// ending the session.
			Connection connection = cpds.getConnection();

			LOG.info(String.format("Conexão com Base de Dados criada: %d", connection.hashCode()));

			return connection;
		} catch (SQLException sqle) {
			throw new DatabaseException("Falha ao obter conexão de Pool de Conexões.", sqle.getMessage());
		}
	}

	@Override
	public String createDatabaseURL(String JDBCDriver, String hostName, int hostPort, String dataBaseName) {
		return String.format("%s://%s:%d/%s", JDBCDriver, hostName, hostPort, dataBaseName);
	}

	@Override
	public String createDatabaseURL(String JDBCDriver, String hostName, int hostPort,
			String dataBaseName, String schema) {
		// Adds the schema as the currentSchema query parameter.
		return String.format("%s://%s:%d/%s?currentSchema=%s", JDBCDriver, hostName, hostPort, dataBaseName, schema);
	}

}
