/*
 * Opens a TCP client socket to a host and port, and ends the whole process with status 1 after
 * reporting any failure through IOConsole. testarImplementacao connects to port 1597 on localhost
 * and sends one UTF string through an ObjectOutputStream, matching what
 * SocketServidor.testarImplementacao reads.
 */
package br.com.prinera.sockets;

import br.com.prinera.io.IOArquivo;
import br.com.prinera.io.IOConsole;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketCliente {
	public Socket abrirSocket(final String hostName, final int porta) {
		final Parametro parametro1 = Parametro.novo(hostName, "hostName", "abrirSocket");

		// A hostName rejected by Validacao yields null instead of a socket, so callers must check
		// for it.
		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return null;
		}

		Socket socket = null;

		// UnknownHostException is caught before IOException because it is a subclass of it. A port
		// outside 0 to 65535 makes the Socket constructor throw IllegalArgumentException.
		try {
			socket = new Socket(hostName, porta);
		} catch (final UnknownHostException uhe) {

			final String explicacao = "Não foi possível identificar o endereço IP a partir do HostName fornecido.";
			IOConsole.adicionarMensagemException(explicacao, uhe.getMessage());

			System.exit(1);
		} catch (final IOException ioe) {
			final String explicacao = "Problema ao abrir Socket.";
			IOConsole.adicionarMensagemException(explicacao, ioe.getMessage());

			System.exit(1);
		} catch (final IllegalArgumentException iae) {
			final String explicacao = "Problema ao abrir o Socket na porta designada."
					+ "A porta \"" + porta + "\" não está no intervalo válido." + IOArquivo.QUEBRA_DE_LINHA
					+ "O intervalo permitido é de 0 até 65535, inclusive.";

			IOConsole.adicionarMensagemException(explicacao, iae.getMessage());

			System.exit(1);
		}

		return socket;
	}

	public void testarImplementacao() {
		final SocketCliente socketCliente = new SocketCliente();
		final Socket conexao = socketCliente.abrirSocket("localhost", 1597);

		try {
			try (final ObjectOutputStream saidaDados = new ObjectOutputStream(
					conexao.getOutputStream())) {
				// Flushing first sends the object-stream header, which the server's
				// ObjectInputStream constructor waits for before readUTF can run.
				saidaDados.flush();
				saidaDados.writeUTF("");
			}

			conexao.close();
		} catch (final IOException ioe) {
			final String explicacao = "Falha ao abrir conexão com o servidor.";
			IOConsole.adicionarMensagemException(explicacao, ioe.getMessage());

			System.exit(1);
		}
	}
}
