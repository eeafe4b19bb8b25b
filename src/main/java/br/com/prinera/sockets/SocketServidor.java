/*
 * Opens a listening TCP socket and accepts one client, exiting the process with status 1 after
 * reporting any failure through IOConsole. testarImplementacao listens on port 1597, blocks until
 * a client connects, prints the client's address and reads one UTF string written by
 * SocketCliente.testarImplementacao.
 */
package br.com.prinera.sockets;

import br.com.prinera.io.IOArquivo;
import br.com.prinera.io.IOConsole;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServidor {
	public ServerSocket abrirServerSocket(final int porta) {
		ServerSocket serverSocket = null;

		try {
			// Port 0 lets the system pick a free port. Values outside 0 to 65535 throw
			// IllegalArgumentException, which is handled below.
			serverSocket = new ServerSocket(porta);
		} catch (final IOException ioe) {
			final String explicacao = "Problema ao abrir ServerSocket.";
			IOConsole.adicionarMensagemException(explicacao, ioe.getMessage());

			System.exit(1);
		} catch (final IllegalArgumentException iae) {
			final String explicacao = "Problema ao abrir o ServerSocket na porta designada."
					+ "A porta \"" + porta + "\" não está no intervalo válido." + IOArquivo.QUEBRA_DE_LINHA
					+ "O intervalo permitido é de 0 até 65535, inclusive.";

			IOConsole.adicionarMensagemException(explicacao, iae.getMessage());

			System.exit(1);
		}

		return serverSocket;
	}

	public Socket aceitarConexao(final ServerSocket serverSocket) {
		final Parametro parametro1 = Parametro.novo(serverSocket, "serverSocket", "aceitarConexao");

		// A ServerSocket rejected by Validacao yields null without waiting for a client.
		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return null;
		}

		Socket conexao = null;

		try {
			// accept() blocks the calling thread until a client connects, and each call returns
			// one new connection.
			conexao = serverSocket.accept();
		} catch (final IOException ioe) {
			final String explicacao = "Problema ao esperar por uma Conexão.";
			IOConsole.adicionarMensagemException(explicacao, ioe.getMessage());

			System.exit(1);
		}

		return conexao;
	}

	public void testarImplementacao() {
		final SocketServidor socketServidor = new SocketServidor();
		final ServerSocket serverSocket = socketServidor.abrirServerSocket(1597);

		System.out.println("Servidor UP. Aguardando requisições na Porta 1597...");
		final Socket conexao = socketServidor.aceitarConexao(serverSocket);

		System.out.println("Conexão estabelecida com sucesso.");
		System.out.println("Endereço do Cliente: " + conexao.getInetAddress().getHostAddress());
		String textoEntrada = null;

		// Both sockets are closed when this block ends, including when reading fails. Unlike the
		// other methods, a failure here is printed to standard error and the process keeps
		// running.
		try (final ServerSocket servidor = serverSocket; final Socket cliente = conexao) {
			// The constructor reads the stream header the client flushed, so it blocks until that
			// header arrives.
			final ObjectInputStream entradaDados = new ObjectInputStream(conexao.getInputStream());
			textoEntrada = entradaDados.readUTF();

			entradaDados.close();
		} catch (final IOException ioe) {
			System.err.println("Problema ao receber dados do Cliente.");
			System.err.println("Motivo: " + ioe.getMessage());
		}
	}
}
