/*
 * Console input and output helpers: prompted line and integer reads from System.in, information
 * messages on standard output, errors on standard error, and builders for standard error texts and
 * runs of line breaks. Most methods validate their arguments through Validacao and, on failure,
 * return ResultType.ERROR or its string value instead of throwing. The integer read instead throws
 * IllegalArgumentException on non-numeric input. adicionarMensagemException composes its text and
 * passes it to adicionarMensagemErro.
 */
package br.com.prinera.io;

import br.com.prinera.results.ResultType;
import br.com.prinera.validacoes.ErrorType;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.util.InputMismatchException;
import java.util.Scanner;

public class IOConsole {

	//======================= ENTRADA DE DADOS (LEITURA) ===================

	private String entrada() {

		// Prompts until a non-empty line arrives, calling itself again on an empty one. Each round
		// uses a new Scanner on System.in and prints the two breaks from gerarNQuebrasDeLinha,
		// plus println's own, after the input.
		adicionarMensagemInformacao("Insira o texto a ser transmitido: ");

		Scanner entrada = new Scanner(System.in);
		String texto = entrada.nextLine();

		System.out.println(gerarNQuebrasDeLinha(2));

		if (texto.isEmpty()) {
			texto = entrada();
		}

		return texto;

	}

	public String entradaDeDadosNoConsole(String mensagemEntrada) {

		Parametro parametro1 = Parametro.novo(mensagemEntrada, "mensagemEntrada", "entradaDeDadosNoConsole");

		if (!Validacao.parametrosSaoValidos(parametro1)) {
			// On an invalid prompt the caller gets the string value of ResultType.ERROR instead of
			// a line read from the console.
			return ResultType.ERROR.getValue();
		}		

		Scanner entrada = new Scanner(System.in);

		// adicionarMensagemInformacao prints with println, so the input is typed on the line after
		// the prompt.
		adicionarMensagemInformacao(mensagemEntrada);

		return entrada.nextLine();		

	}

	public Integer entradaDeIntegerNoConsole(String mensagemEntrada) {

		Parametro parametro1 = Parametro.novo(mensagemEntrada, "mensagemEntada", "entradaDeIntegerNoConsole");
		
		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return null;
		}
		
		Scanner entrada = new Scanner(System.in);

		// Printed with print, unlike the line reader, so the number is typed on the same line as
		// the prompt.
		System.out.print(mensagemEntrada);

		Integer inteiro = null;

		try {
			// nextInt consumes only the number token; anything left on the line stays in this
			// Scanner's buffer.
			inteiro = entrada.nextInt();			
		} catch(InputMismatchException ime) {
			// Wraps the mismatch in IllegalArgumentException, with the Scanner's message on a
			// second line.
			throw new IllegalArgumentException("O valor fornecido não é um número inteiro." + IOArquivo.QUEBRA_DE_LINHA + ime.getMessage());
		}

		return inteiro;
	}

	//======================= SAÍDA DE DADOS (ESCRITA) =====================

	public static ResultType adicionarMensagemInformacao(String mensagem) {
		
		Parametro parametro1 = Parametro.novo(mensagem, "mensagem", "adicionarMensagemInformacao");
		
		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return ResultType.ERROR;
		}		

		System.out.println(mensagem);

		return ResultType.SUCESS;

	}

	public static ResultType adicionarMensagemErro(String mensagem) {

		Parametro parametro1 = Parametro.novo(mensagem, "mensagem", "adicionarMensagemErro");
		
		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return ResultType.ERROR;
		}
		
		System.err.println(mensagem);

		return ResultType.SUCESS;

	}

	public static ResultType adicionarMensagemException(String explicacao, String exceptionMessage) {

		Parametro parametro1 = Parametro.novo(explicacao, "explicacao", "adicionarMensagemException");
		Parametro parametro2 = Parametro.novo(exceptionMessage, "exceptionMessage", "adicionarMensagemException");
		
		if (!Validacao.parametrosSaoValidos(parametro1, parametro2)) {
			return ResultType.ERROR;
		}

		// Example: explicacao "Falha" and exceptionMessage "x" give "Falha", a line separator,
		// then "MOTIVO: x".
		String mensagem = explicacao + IOArquivo.QUEBRA_DE_LINHA + "MOTIVO: " + exceptionMessage;

		// The composed text goes to standard error through adicionarMensagemErro.
		IOConsole.adicionarMensagemErro(mensagem);

		return ResultType.SUCESS;

	}

	//=============================== OUTROS ================================

	public static String getMensagemPadraoErro(String nomeMetodo, ErrorType tipoErro, String... nomesParametros) {
		
		Parametro parametro1 = Parametro.novo(nomeMetodo, "nomeMetodo", "getMensagemPadraoErro");
		Parametro parametro2 = Parametro.novo(tipoErro, "tipoErro", "getMensagemPadraoErro");
		Parametro parametro3 = Parametro.novo(nomesParametros, "nomesParametros", "getMensagemPadraoErro");		
		
		if (!Validacao.parametrosSaoValidos(parametro1, parametro2, parametro3)) {
			return ResultType.ERROR.getValue();
		}

		String textoMetodo = "do método \"" + nomeMetodo + "\"";
		String textoParametro;
		String textoErro;

		// More than one name selects the plural wording from the ErrorType; a single name selects
		// the singular.
		if (nomesParametros.length > 1) {
			textoParametro = "Os parâmetros";
			textoErro =  tipoErro.getPluralMessage();
		} else {
			textoParametro = "O parâmetro";
			textoErro =  tipoErro.getMessage();

		}

		StringBuilder mensagem = new StringBuilder();

		// The first name is appended without a comma and each later name with one. Names a and b
		// for method m give: Os parâmetros "a", "b" do método "m", followed by the plural message.
		mensagem.append(textoParametro)
		.append(" \"")
		.append(nomesParametros[0])
		.append("\"");

		for (int indice = 1; indice < nomesParametros.length; indice++) {        
			mensagem.append(", ")
			.append("\"")
			.append(nomesParametros[indice])
			.append("\"");        
		}

		mensagem.append(" ")
		.append(textoMetodo)
		.append(" ")
		.append(textoErro);

		return mensagem.toString();

	}	

	public static String gerarNQuebrasDeLinha(Integer n) {

		Parametro parametro1 = Parametro.novo(n, "n", "gerarNQuebrasDeLinha");

		if (!Validacao.parametrosSaoValidos(parametro1)) {
			return ResultType.ERROR.getValue();
		}

		// A count of zero or less returns the ERROR value rather than an empty string. For n = 2
		// the result is two line separators.
		if (n <= 0) {
			return ResultType.ERROR.getValue();
		}

		StringBuilder quebrasDeLinha = new StringBuilder();

		for (int indice = 0; indice < n; indice++) {
			quebrasDeLinha.append(IOArquivo.QUEBRA_DE_LINHA);
		}

		return quebrasDeLinha.toString();

	}

}
