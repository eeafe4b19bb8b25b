package br.com.prinera;

import br.com.prinera.database.ConnectionFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the local PostgreSQL (127.0.0.1:5432, user postgres, database test) reached through
 * the project's ConnectionFactory.
 */
public class BaseDeTeste {

	public static final String URL = new ConnectionFactory().createDatabaseURL("jdbc:postgresql", "127.0.0.1", 5432, "test");

	public static Connection conectar() {
		return new ConnectionFactory().getConnection(URL, "postgres", "postgres");
	}

	/** A local port where nothing listens. */
	public static int portaLivre() throws IOException {
		// Port 0 lets the system pick a free port. The socket closes on return, so nothing listens
		// there, though another process may take the port first.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Runs SQL whose values go in as parameters. */
	public static void executar(Connection conexao, String sql, Object... valores) throws SQLException {
		try (PreparedStatement comando = conexao.prepareStatement(sql)) {
			for (int indice = 0; indice < valores.length; indice++) {
				// JDBC parameters are numbered from 1.
				comando.setObject(indice + 1, valores[indice]);
			}
			comando.execute();
		}
	}

	/** Each row of a query as its columns joined by "|". */
	public static List<String> linhas(Connection conexao, String sql) throws SQLException {
		List<String> linhas = new ArrayList<>();
		try (PreparedStatement comando = conexao.prepareStatement(sql); ResultSet resultado = comando.executeQuery()) {
			int colunas = resultado.getMetaData().getColumnCount();
			while (resultado.next()) {
				// The first column starts the row, so "|" goes only between columns. A NULL in a
				// later column appears as "null".
				StringBuilder linha = new StringBuilder(resultado.getString(1));
				for (int coluna = 2; coluna <= colunas; coluna++) {
					linha.append('|').append(resultado.getString(coluna));
				}
				linhas.add(linha.toString());
			}
		}
		return linhas;
	}
}
