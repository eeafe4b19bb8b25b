/*
 * Runs the library end to end against a live PostgreSQL database. Settings come from the default
 * properties file, and the JDBC URL is built from driver, host, port and name. The text produced
 * by InsertMaker and QueryMaker is then run as plain SQL on one Statement.
 */
import br.com.prinera.database.ConnectionFactory;
import br.com.prinera.database.postgresql.InsertMaker;
import br.com.prinera.database.postgresql.QueryMaker;
import br.com.prinera.io.IOProperties;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.Properties;

/**
 * Reads properties/configs.properties, connects to PostgreSQL, adds two rows built with InsertMaker
 * to a temporary table, reads them back with a QueryMaker query and prints them.
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		Properties db = new IOProperties().getDefaultConfigFile();
		ConnectionFactory fabrica = new ConnectionFactory();
		// Integer.parseInt throws NumberFormatException before any connection is tried if db.port
		// is missing or is not a whole number.
		String url = fabrica.createDatabaseURL(db.getProperty("db.jdbc_driver"), db.getProperty("db.host"),
				Integer.parseInt(db.getProperty("db.port")), db.getProperty("db.name"));

		// Both resources close in reverse order when the block ends, and closing the session also
		// drops the temporary table.
		try (Connection conexao = fabrica.getConnection(url, db.getProperty("db.username"), db.getProperty("db.password"));
				Statement comando = conexao.createStatement()) {
			// A TEMP table means the example needs no existing schema and leaves nothing behind.
			comando.execute("CREATE TEMP TABLE produto (nome text, quantidade int, validade date)");
			comando.execute(new InsertMaker().insertInto("produto").value("nome", "Café")
					.value("quantidade", 3).value("validade", LocalDate.of(2027, 1, 31)).getInsert());
			comando.execute(new InsertMaker().insertInto("produto").value("nome", "Pão de queijo")
					.value("quantidade", 12).value("validade", LocalDate.of(2026, 12, 20)).getInsert());

			// Ordering by nome makes the printed order independent of the insert order.
			String query = new QueryMaker().select("nome", "quantidade", "validade").from("produto")
					.orderBy("nome").getQuery();
			System.out.println(query);
			try (ResultSet produtos = comando.executeQuery(query)) {
				while (produtos.next()) {
					System.out.println(produtos.getString("nome") + " | " + produtos.getInt("quantidade")
							+ " | " + produtos.getDate("validade"));
				}
			}
		}
	}
}
