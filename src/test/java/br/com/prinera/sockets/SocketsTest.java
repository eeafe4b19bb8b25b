/*
 * Runs SocketServidor and SocketCliente against each other on two threads. Their console output
 * tells the test when the server is listening and which address the server saw.
 */
package br.com.prinera.sockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class SocketsTest {

	private final PrintStream saidaOriginal = System.out;
	private final ByteArrayOutputStream saida = new ByteArrayOutputStream();

	@After
	public void restaurar() {
		System.setOut(saidaOriginal);
	}

	private String saida() throws Exception {
		return saida.toString("UTF-8");
	}

	@Test(timeout = 30000)
	public void servidorEClienteDeTestarImplementacaoSeEncontramNaPorta1597() throws Exception {
		System.setOut(new PrintStream(saida, true, "UTF-8"));
		Thread servidor = new Thread(() -> new SocketServidor().testarImplementacao());
		servidor.start();
		// the client may only dial once the server socket is open, or it would end the JVM
		while (!saida().contains("Aguardando")) {
			// Polls every 20 ms; the test timeout stops the wait if the server never prints its
			// waiting line.
			Thread.sleep(20);
		}

		Thread cliente = new Thread(() -> new SocketCliente().testarImplementacao());
		cliente.start();
		// Joining the client and then the server waits for both sides to finish before the output
		// is parsed.
		cliente.join();
		servidor.join();

		Matcher endereco = Pattern.compile("Endereço do Cliente: (\\S+)").matcher(saida());
		assertTrue(saida(), endereco.find());
		// The address the server recorded must be a loopback address, in IPv4 or IPv6 form.
		assertTrue(InetAddress.getByName(endereco.group(1)).isLoopbackAddress());
	}

	@Test
	public void hostEmBrancoNaoAbreSocketEMainImprimeOsBytes() throws Exception {
		// A blank host is expected to yield no socket.
		assertNull(new SocketCliente().abrirSocket(" ", 1597));

		System.setOut(new PrintStream(saida, true, "UTF-8"));
		Sockets.main(new String[0]);
		// The whole line that main prints is compared, including the platform line separator.
		assertEquals("em bytes: [116, 101, 115, 116, 101]" + System.lineSeparator(), saida());
	}
}
