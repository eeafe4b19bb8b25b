/*
 * Checks QueryMaker against exact strings and by running its output on temporary tables.
 * criarTabelas opens one connection per test and fechar closes it, which also drops the TEMP
 * tables, so no test sees another's rows. The three people are set up so that the WHERE chain
 * tells AND from OR: only O'Brien meets every AND condition, and only Ana lives in Natal.
 */
package br.com.prinera.database.postgresql;

import static br.com.prinera.BaseDeTeste.executar;
import static br.com.prinera.BaseDeTeste.linhas;
import static org.junit.Assert.assertEquals;

import br.com.prinera.BaseDeTeste;
import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.interfaces.Query;

import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class QueryMakerTest {

	private Connection conexao;

	@Before
	public void criarTabelas() throws Exception {
		conexao = BaseDeTeste.conectar();
		executar(conexao, "CREATE TEMP TABLE cidade (id int, nome text)");
		executar(conexao, "CREATE TEMP TABLE pessoa (id int, nome text, nascimento date, cidade_id int)");
		executar(conexao, "INSERT INTO cidade VALUES (?, ?), (?, ?)", 1, "Recife", 2, "Natal");
		executar(conexao, "INSERT INTO pessoa VALUES (?, ?, ?, ?), (?, ?, ?, ?), (?, ?, ?, ?)",
				1, "O'Brien", Date.valueOf("1990-05-01"), 1,
				2, "Ana", Date.valueOf("2000-01-31"), 2,
				3, "Bia", Date.valueOf("2000-01-31"), 1);
	}

	@After
	public void fechar() throws Exception {
		conexao.close();
	}

	@Test
	public void montaSelectCompletoQueOPostgresExecuta() throws Exception {
		QueryMaker pessoas = new QueryMaker();
		pessoas.select("id", "nome", "nascimento", "cidade_id").from("pessoa");

		// The expected text keeps the trailing space of the inner query before ")" and skips the
		// blank where and the empty groupBy. SQL's AND binds tighter than OR, so rows match (all
		// AND terms) OR c.nome = 'Natal'.
		Query query = new QueryMaker().with(pessoas, "p")
				.select("p.nome", "c.nome")
				.from("p")
				.innerJoin("cidade c", "c.id = p.cidade_id")
				.where("p.nome", "O'Brien")
				.where(" ", "ignorada")
				.where("c.id", 1)
				.where("p.nascimento", LocalDate.of(1990, 5, 1))
				.whereOR("c.nome", "Natal")
				.groupBy("")
				.orderBy("p.id");

		assertEquals("WITH p AS (SELECT id, nome, nascimento, cidade_id FROM pessoa ) SELECT p.nome, c.nome FROM p"
				+ " INNER JOIN cidade c ON c.id = p.cidade_id WHERE p.nome = 'O''Brien' AND c.id = 1"
				+ " AND p.nascimento = '1990-05-01' OR c.nome = 'Natal' ORDER BY p.id ", query.getQuery());
		// Rows come ordered by p.id: O'Brien (id 1) before Ana (id 2); Bia is dropped because she
		// is neither O'Brien nor in Natal.
		assertEquals(Arrays.asList("O'Brien|Recife", "Ana|Natal"), linhas(conexao, query.getQuery()));
	}

	@Test
	public void setParameterTrocaParametrosNomeadosERecusaNomeDesconhecido() throws Exception {
		// When the placeholder already sits inside quotes, the string value ends up quoted once,
		// with its inner quote doubled.
		Query query = new QueryMaker().select("id").from("pessoa")
				.where("nome = ':nome'").where("cidade_id = :cidade")
				.setParameter("nome", "O'Brien").setParameter("cidade", 1);

		assertEquals("SELECT id FROM pessoa WHERE nome = 'O''Brien' AND cidade_id = 1 ", query.getQuery());
		assertEquals(Arrays.asList("1"), linhas(conexao, query.getQuery()));

		// a name written without quotes still gets a literal, and ':cidade' leaves ':cidade_natal' alone
		Query semAspas = new QueryMaker().select("id").from("pessoa")
				.where("nome = :nome").where("cidade_id IN (:cidade, :cidade_natal)")
				.setParameter("cidade", 1).setParameter("cidade_natal", 2).setParameter("nome", "O'Brien");
		assertEquals("SELECT id FROM pessoa WHERE nome = 'O''Brien' AND cidade_id IN (1, 2) ", semAspas.getQuery());
		assertEquals(Arrays.asList("1"), linhas(conexao, semAspas.getQuery()));

		try {
			// A name absent from the query is refused with BusinessException instead of being
			// ignored.
			query.setParameter("inexistente", 1);
			throw new AssertionError("BusinessException esperada");
		} catch (BusinessException esperada) {
			assertEquals("Não existe um parâmetro nomeado com o nome 'inexistente' na query informada.", esperada.getMessage());
		}
	}
}
