/*
 * Checks ConnectionFactory against the local PostgreSQL that BaseDeTeste points at. URLs it
 * builds, with and without a schema, must open working connections. A rejected password and a port
 * with no server must both surface as DatabaseException, and the message prefix tells the two
 * cases apart.
 */
package br.com.prinera.database;

import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.prinera.BaseDeTeste;
import br.com.prinera.exceptions.DatabaseException;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

public class ConnectionFactoryTest {

	private final ConnectionFactory fabrica = new ConnectionFactory();

	@Test
	public void urlsMontadasAbremConexoes() throws Exception {
		assertEquals("jdbc:postgresql://127.0.0.1:5432/test", BaseDeTeste.URL);
		try (Connection conexao = fabrica.getConnection(BaseDeTeste.URL, "postgres", "postgres")) {
			assertEquals(Arrays.asList("1"), linhas(conexao, "SELECT 1"));
		}

		// The fifth argument becomes a currentSchema query parameter, which the PostgreSQL driver
		// uses as the search path, so unqualified table names resolve in that schema.
		String comSchema = fabrica.createDatabaseURL("jdbc:postgresql", "127.0.0.1", 5432, "test", "information_schema");
		assertEquals("jdbc:postgresql://127.0.0.1:5432/test?currentSchema=information_schema", comSchema);
		try (Connection conexao = fabrica.getConnection(comSchema, "postgres", "postgres")) {
			// "schemata" exists only in information_schema
			assertEquals(Arrays.asList("1"), linhas(conexao, "SELECT 1 FROM schemata WHERE schema_name = 'public'"));
		}
	}

	@Test
	public void senhaVaziaOuPortaSemServidorFalham() throws Exception {
		try {
			// An empty password is expected to fail at the server with the "Impossível criar
			// conexão" prefix, which differs from the network failure below.
			fabrica.getConnection(BaseDeTeste.URL, "postgres", "");
			throw new AssertionError("DatabaseException esperada");
		} catch (DatabaseException esperada) {
			assertTrue(esperada.getMessage().startsWith("Impossível criar conexão"));
		}

		try {
			// portaLivre returns a port whose socket has just been closed, so the connect is
			// refused instead of waiting for a timeout.
			fabrica.getConnection(fabrica.createDatabaseURL("jdbc:postgresql", "127.0.0.1", BaseDeTeste.portaLivre(), "test"), "postgres", "postgres");
			throw new AssertionError("DatabaseException esperada");
		} catch (DatabaseException esperada) {
			assertTrue(esperada.getMessage().startsWith("Falha ao criar conexão com a Base de Dados"));
		}
	}
}
