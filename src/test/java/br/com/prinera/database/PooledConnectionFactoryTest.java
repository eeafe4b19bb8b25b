/*
 * Checks that closing a connection from PooledConnectionFactory hands the same server session
 * back. Both checkouts must report the same pg_backend_pid, which PostgreSQL assigns per backend
 * process.
 */
package br.com.prinera.database;

import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;

import br.com.prinera.BaseDeTeste;

import java.sql.Connection;
import java.util.List;

import org.junit.Test;

public class PooledConnectionFactoryTest {

	/**
	 * The timeout ends the test if the second checkout waits forever for a connection that never
	 * came back.
	 */
	@Test(timeout = 60000)
	public void conexaoFechadaVoltaAoPool() throws Exception {
		// A pool of one: the second checkout only succeeds once the first connection is back.
		PooledConnectionFactory fabrica = new PooledConnectionFactory(1, 1, 1, 1);

		List<String> primeiroProcesso;
		try (Connection conexao = fabrica.getConnection(BaseDeTeste.URL, "postgres", "postgres")) {
			primeiroProcesso = linhas(conexao, "SELECT pg_backend_pid()");
		}
		try (Connection conexao = fabrica.getConnection(BaseDeTeste.URL, "postgres", "postgres")) {
			assertEquals(primeiroProcesso, linhas(conexao, "SELECT pg_backend_pid()"));
		}
	}
}
