/*
 * Opens database connections through an SSH tunnel. openConnectionWithSSH starts an SSHConnector
 * from the SSH properties. getConnectionWithSSH then builds a URL aimed at the tunnel's local host
 * and port, takes the name, user, password, driver and schema from the DB properties, and hands
 * them to the wrapped ConnectionFactoryInterface. Open must run before get, and
 * closeConnectionWithSSH tears the tunnel down so that a later open starts a fresh one.
 */
package br.com.prinera.database;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.interfaces.ConnectionFactoryInterface;
import br.com.prinera.network.SSHConnector;
import br.com.prinera.parses.Parser;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.sql.Connection;
import java.util.Properties;
import java.util.logging.Logger;

public class ConnectionFactoryWithSSH {

	private static final Logger LOG = Logger.getLogger(ConnectionFactoryWithSSH.class.getName());

	private final ConnectionFactoryInterface factory;
	/**
	 * Non-null from openConnectionWithSSH until closeConnectionWithSSH; getConnectionWithSSH uses
	 * it only as a flag that the tunnel was set up.
	 */
	private SSHConnector sshConnector;
	private Properties SSHProperties;
	private Properties DBProperties;

	/**
	 * Leaves both property sets null, so they must be given through the setters before opening the
	 * tunnel or getting a connection.
	 */
	public ConnectionFactoryWithSSH(ConnectionFactoryInterface factory) {
		this.factory = factory;
	}

	public ConnectionFactoryWithSSH(ConnectionFactoryInterface connectionFactory, Properties DBProperties,
			Properties SSHProperties) {
		this.factory = connectionFactory;
		this.DBProperties = DBProperties;
		this.SSHProperties = SSHProperties;
	}

	/**
	 * @return the DBProperties
	 */
	public Properties getDBProperties() {
		return DBProperties;
	}

	/**
	 * @return the SSHProperties
	 */
	public Properties getSSHProperties() {
		return SSHProperties;
	}

	/**
	 * @param DBProperties the DBProperties to set
	 */
	public void setDBProperties(Properties DBProperties) {
		this.DBProperties = DBProperties;
	}

	/**
	 * @param SSHProperties the SSHProperties to set
	 */
	public void setSSHProperties(Properties SSHProperties) {
		this.SSHProperties = SSHProperties;
	}

	/**
	 * The tunnel is created only once; later calls do nothing until closeConnectionWithSSH clears
	 * it.
	 */
	public void openConnectionWithSSH() {

		if (sshConnector == null) {
			LOG.info("Inicializando conexão SSH.");

			sshConnector = new SSHConnector(SSHProperties);
			sshConnector.connect();
		}
	}

	public void closeConnectionWithSSH() {

		if (sshConnector != null && sshConnector.isConnected()) {
			LOG.info("Encerrando Conexão SSH.");

			sshConnector.disconnect();
		}

		// Cleared even when the connector was not connected, so the next openConnectionWithSSH
		// always builds a new one.
		sshConnector = null;
	}

	public Connection getConnectionWithSSH() {

		// Only checks that a connector exists; it does not ask whether the tunnel is still
		// connected.
		if (sshConnector != null) {
			if (DBProperties == null || DBProperties.isEmpty()) {
				throw new BusinessException("Arquivo de propriedades de Banco de Dados é inválido.");
			}

			// The array holds URL, user name and password in that order, matching getConnection's
			// parameters.
			String parametros[] = getDatabaseConfigurationsWithSSH(DBProperties, SSHProperties);
			return factory.getConnection(parametros[0], parametros[1], parametros[2]);
		} else {
			throw new BusinessException(
					"Não é possível estabelecer conexão com base de dados. Serviço SSH não configurado.");
		}
	}

	private String[] getDatabaseConfigurationsWithSSH(Properties db, Properties ssh) {

		Parametro dbFile = Parametro.novo(db, "dbPath", "getDefaultDatabaseConfigurationsWithSSH");
		Parametro sshFile = Parametro.novo(ssh, "sshPath", "getDefaultDatabaseConfigurationsWithSSH");

		if (!Validacao.parametrosSaoValidos(dbFile, sshFile)) {
			throw new BusinessException("Não foi possível carregar os arquivos de configuração para SSH e DB");
		}

		// Host and port come from the local side named in the SSH properties, not from the DB
		// properties.
		String localHost = ssh.getProperty("ssh.local_host");
		int localHostPort = Parser.parseStringToInteger(ssh.getProperty("ssh.local_port"));

		String dbName = db.getProperty("db.name");
		String dbUsername = db.getProperty("db.username");
		String dbPassword = db.getProperty("db.password");
		String dbJDBCDriver = db.getProperty("db.jdbc_driver");
		String dbSchema = db.getProperty("db.schema");

		String dbURL;

		// A null or empty db.schema selects the URL without currentSchema.
		if (dbSchema == null || dbSchema.isEmpty()) {
			dbURL = factory.createDatabaseURL(dbJDBCDriver, localHost, localHostPort, dbName);
		} else {
			dbURL = factory.createDatabaseURL(dbJDBCDriver, localHost, localHostPort, dbName, dbSchema);
		}

		String[] parametros = { dbURL, dbUsername, dbPassword };

		return parametros;
	}

}
