/*
 * Exercises ConnectionFactoryWithSSH through a real tunnel. An in-process Apache SSHD server
 * accepts one user and password and every port forward, and the factory forwards a free local port
 * to PostgreSQL's 5432. The factory keeps tunnel state between calls: getConnectionWithSSH works
 * only between openConnectionWithSSH and closeConnectionWithSSH, and the tests walk that order,
 * reopening included. Host-key checking reads known_hosts from user.home, which the class setup
 * points at a temporary folder holding the server's key and the class teardown restores. Failures
 * are caught as BusinessException and their message text is compared.
 */
package br.com.prinera.database;

import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.prinera.BaseDeTeste;
import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.io.IOConsole;
import br.com.prinera.validacoes.ErrorType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Properties;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An in-process SSH server on 127.0.0.1 whose host key the test writes into known_hosts under a
 * temporary user.home; the tunnel leads to the local PostgreSQL.
 */
public class ConnectionFactoryWithSSHTest {

	private static SshServer servidor;
	private static String userHomeOriginal;
	private static Path userHomeComChave;

	@BeforeClass
	public static void iniciarServidorSSH() throws Exception {
		servidor = SshServer.setUpDefaultServer();
		servidor.setHost("127.0.0.1");
		// Port 0 lets the OS choose a free port; after start, getPort returns the real one, which
		// both known_hosts and ssh.port need.
		servidor.setPort(0);
		// The same provider is asked for its key pair below, so known_hosts lists exactly the key
		// the server presents.
		servidor.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		servidor.setPasswordAuthenticator((usuario, senha, sessao) -> "tunel".equals(usuario) && "segredo".equals(senha));
		// Accepting every forward lets the tunnel's local port forward reach PostgreSQL.
		servidor.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
		servidor.start();

		KeyPair chave = servidor.getKeyPairProvider().loadKeys(null).iterator().next();
		userHomeComChave = Files.createTempDirectory("home");
		Files.createDirectories(userHomeComChave.resolve(".ssh"));
		// known_hosts writes a non-standard port as [host]:port, so the entry matches only this
		// host and this port.
		Files.write(userHomeComChave.resolve(".ssh/known_hosts"), Arrays.asList(
				"[127.0.0.1]:" + servidor.getPort() + " " + PublicKeyEntry.toString(chave.getPublic())));
		userHomeOriginal = System.getProperty("user.home");
		// user.home is switched only after the file exists, and it stays switched for the whole
		// class until pararServidorSSH puts the saved value back.
		System.setProperty("user.home", userHomeComChave.toString());
	}

	@AfterClass
	public static void pararServidorSSH() throws Exception {
		System.setProperty("user.home", userHomeOriginal);
		// true asks the server to stop immediately instead of waiting for open sessions to end.
		servidor.stop(true);
	}

	private static Properties propriedadesSSH() throws Exception {
		Properties ssh = new Properties();
		ssh.setProperty("ssh.username", "tunel");
		ssh.setProperty("ssh.password", "segredo");
		ssh.setProperty("ssh.remote_host", "127.0.0.1");
		ssh.setProperty("ssh.port", String.valueOf(servidor.getPort()));
		ssh.setProperty("ssh.local_host", "127.0.0.1");
		// A fresh free port for the local end on each call keeps tunnels from different factories
		// from competing for one port.
		ssh.setProperty("ssh.local_port", String.valueOf(BaseDeTeste.portaLivre()));
		// remote_port is PostgreSQL's port as seen from the SSH server, which runs on the same
		// machine.
		ssh.setProperty("ssh.remote_port", "5432");
		return ssh;
	}

	private static Properties propriedadesDB() {
		Properties db = new Properties();
		db.setProperty("db.name", "test");
		db.setProperty("db.username", "postgres");
		db.setProperty("db.password", "postgres");
		db.setProperty("db.jdbc_driver", "jdbc:postgresql");
		return db;
	}

	/**
	 * Returns the message of the expected BusinessException for comparison. A normal return fails
	 * with AssertionError, and any other exception type propagates unchanged.
	 */
	private static String falhaAo(Runnable acao) {
		try {
			acao.run();
		} catch (BusinessException esperada) {
			return esperada.getMessage();
		}
		throw new AssertionError("BusinessException esperada");
	}

	/**
	 * current_database() returning test shows that the tunnel leads to the intended database.
	 */
	private static void consultarPeloTunel(ConnectionFactoryWithSSH fabrica) throws Exception {
		try (Connection conexao = fabrica.getConnectionWithSSH()) {
			assertEquals(Arrays.asList("test"), linhas(conexao, "SELECT current_database()"));
		}
	}

	@Test
	public void abreConsultaFechaEReabreOTunel() throws Exception {
		ConnectionFactoryWithSSH fabrica = new ConnectionFactoryWithSSH(new ConnectionFactory(), propriedadesDB(), propriedadesSSH());
		// The same text is expected before opening, after closing and after reopening, which shows
		// the factory's state switches both ways.
		String semTunel = "Não é possível estabelecer conexão com base de dados. Serviço SSH não configurado.";
		try {
			assertEquals(semTunel, falhaAo(fabrica::getConnectionWithSSH));

			fabrica.openConnectionWithSSH();
			consultarPeloTunel(fabrica);

			fabrica.closeConnectionWithSSH();
			assertEquals(semTunel, falhaAo(fabrica::getConnectionWithSSH));

			// Reopening after a close must succeed, so closing has to leave the factory reusable.
			fabrica.openConnectionWithSSH();
			consultarPeloTunel(fabrica);

			// a missing SSH file is named by its own label
			PrintStream errOriginal = System.err;
			ByteArrayOutputStream erros = new ByteArrayOutputStream();
			// The factory writes this report to System.err, so stderr is captured as UTF-8 to
			// match the accented text.
			System.setErr(new PrintStream(erros, true, "UTF-8"));
			try {
				// With the SSH properties set to null the next call still fails. Only the stderr
				// text is checked here, not the exception message.
				fabrica.setSSHProperties(null);
				falhaAo(fabrica::getConnectionWithSSH);
			} finally {
				// Restored in finally so that a failure doesn't leave later output going into the
				// buffer.
				System.setErr(errOriginal);
			}
			assertTrue(erros.toString("UTF-8").startsWith("O parâmetro \"sshPath\""));
		} finally {
			// Runs on every path through the test so that the forwarded local port is released.
			fabrica.closeConnectionWithSSH();
		}
	}

	@Test
	public void propriedadesInvalidasEChaveDesconhecidaFalham() throws Exception {
		// Empty DB properties still let the tunnel open; the failure appears only when a
		// connection is requested.
		ConnectionFactoryWithSSH semDB = new ConnectionFactoryWithSSH(new ConnectionFactory(), new Properties(), propriedadesSSH());
		try {
			semDB.openConnectionWithSSH();
			assertEquals("Arquivo de propriedades de Banco de Dados é inválido.", falhaAo(semDB::getConnectionWithSSH));
		} finally {
			semDB.closeConnectionWithSSH();
		}

		Properties portaInvalida = propriedadesSSH();
		// A non-numeric ssh.port must fail at open with exactly the message that
		// Parser.parseStringToInteger throws.
		portaInvalida.setProperty("ssh.port", "vinte e dois");
		assertEquals(IOConsole.getMensagemPadraoErro("parseStringToInteger", ErrorType.NOT_INTEGER, "string"),
				falhaAo(new ConnectionFactoryWithSSH(new ConnectionFactory(), propriedadesDB(), portaInvalida)::openConnectionWithSSH));

		// An empty home has no known_hosts, so the server's key is unknown and opening is expected
		// to fail with the SSH initialisation message.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		try {
			ConnectionFactoryWithSSH chaveDesconhecida = new ConnectionFactoryWithSSH(new ConnectionFactory(), propriedadesDB(), propriedadesSSH());
			assertTrue(falhaAo(chaveDesconhecida::openConnectionWithSSH).startsWith("Falha ao inicializar conexão SSH."));
		} finally {
			// Restores the home that holds the key, not the original home, because
			// pararServidorSSH restores the original later.
			System.setProperty("user.home", userHomeComChave.toString());
		}
	}
}
