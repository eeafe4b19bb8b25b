/*
 * Reads and writes whole text files in a chosen charset and opens FileInputStreams. Also exposes
 * shared constants for the working directory, the path separator and the line separator, which
 * IOConsole and IOProperties use. Reading checks its arguments through Validacao, returns null if
 * they fail, and turns I/O failures into BusinessException. Writing instead reports failures on
 * the console through IOConsole and returns ResultType.ERROR. Appending combines the two: a full
 * read followed by a full rewrite.
 */
package br.com.prinera.io;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.results.ResultType;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IOArquivo {

    /**
     * Working directory of the JVM; IOProperties builds its default properties path on it.
     */
    public static final String CAMINHO_PROJETO_ATUAL = System.getProperty("user.dir");
    public static final String SEPARADOR_DE_DIRETORIO = File.separator;
    /**
     * Platform line separator. It is appended after every line read and used to join console
     * messages.
     */
    public static final String QUEBRA_DE_LINHA = System.lineSeparator();

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset UTF_16 = StandardCharsets.UTF_16;
    
    //============================ CONSTRUTORES =============================
    
    public IOArquivo() {}
    
    //==================== READ E WRITE DE ARQUIVOS TEXTO ==================

    public String lerArquivoTexto(String caminho, Charset encoding) {

        Parametro parametro1 = Parametro.novo(caminho, "caminho", "lerArquivoTexto");
        Parametro parametro2 = Parametro.novo(encoding, "encoding", "lerArquivoTexto");

        if (!Validacao.parametrosSaoValidos(parametro1, parametro2)) {
            return null;
        }

        StringBuilder texto = new StringBuilder();

        try {

            // Opened outside the try-with-resources, but closing the BufferedReader also closes
            // the wrapped InputStreamReader and this stream.
            InputStream conexaoArquivo = new FileInputStream(new File(caminho));

            try (BufferedReader leitor = new BufferedReader(new InputStreamReader(conexaoArquivo, encoding))) {

                String linhaAtual;

                // readLine drops line terminators, so each line gets QUEBRA_DE_LINHA back. On
                // Linux a file holding a, newline, b comes back as "a\nb\n", always ending with a
                // separator, and an empty file gives "".
                for (linhaAtual = leitor.readLine(); linhaAtual != null; linhaAtual = leitor.readLine()) {
                    texto.append(linhaAtual);
                    texto.append(QUEBRA_DE_LINHA);
                }

            }

        } catch (FileNotFoundException fnfe) {
            // Caught before IOException, its superclass; Java rejects the reverse order as
            // unreachable.
            String explicacao = "O arquivo escolhido não existe ou não pode ser acessado.";
            throw new BusinessException(explicacao, fnfe.getMessage());

        } catch (UnsupportedEncodingException usee) {
            String explicacao = "O Encoding escolhido não é suportado.";
            throw new BusinessException(explicacao, usee.getMessage());

        } catch (IOException ioe) {
            String explicacao = "Não foi possível ler o conteúdo do arquivo.";
            throw new BusinessException(explicacao, ioe.getMessage());

        }

        return texto.toString();

    }

    public ResultType gravarArquivoTexto(String texto, String caminho, Charset encoding) {

        try {

            // FileOutputStream truncates an existing file, so the text replaces the old content,
            // and a missing file is created. Closing the writer at the end of the block flushes
            // the buffer, and a failure there is handled like a write failure.
            OutputStream conexaoArquivo = new FileOutputStream(new File(caminho));

            try (BufferedWriter gravador = new BufferedWriter(new OutputStreamWriter(conexaoArquivo, encoding))) {

                gravador.write(texto);

            }

        } catch (FileNotFoundException fnfe) {
            // Failures are printed to standard error rather than thrown, so the caller sees only
            // ResultType.ERROR.
            String explicacao = "O Arquivo não pode ser gravado no caminho escolhido.";
            IOConsole.adicionarMensagemException(explicacao, fnfe.getMessage());
            return ResultType.ERROR;

        } catch (IOException ioe) {
            String explicacao = "Não foi possível gravar o conteúdo no arquivo.";
            IOConsole.adicionarMensagemException(explicacao, ioe.getMessage());
            return ResultType.ERROR;
        }

        return ResultType.SUCESS;

    }

    /**
     * Reads the whole file, then rewrites it with the text appended. A read failure throws
     * BusinessException; the write's result is returned.
     */
    public ResultType gravarArquivoTextoComAppend(String texto, String caminho, Charset encoding) {

        IOArquivo io = new IOArquivo();
        // The file must already exist: a missing file makes this read throw BusinessException
        // before anything is written. A non-empty file's content ends with a line separator, so
        // the appended text starts on a new line.
        String conteudoOriginal = io.lerArquivoTexto(caminho, encoding);
        String conteudoTotal = conteudoOriginal + texto;
        return io.gravarArquivoTexto(conteudoTotal, caminho, encoding);

    }
    
    //=============================== OUTROS ================================

	public FileInputStream criarFileInputStream(String path) {

        File file = new File(path);

        Parametro parametro1 = new Parametro(path, "path", "criarFileInputStream");
        Parametro parametro2 = new Parametro(file, "path", "criarFileInputStream");

        if (!Validacao.parametrosSaoValidos(parametro1, parametro2)) {
            return null;
        }

        try {

        	Logger.getLogger(IOArquivo.class.getName()).log(Level.INFO, String.format("Criando FileInputStream com path '%s'", path));

            // The caller owns the returned stream and must close it; IOProperties does this with
            // try-with-resources.
            return new FileInputStream(file);

        } catch (FileNotFoundException fnf) {
            throw new BusinessException("Não foi possível fazer a leitura do arquivo endereçado em: " + path, fnf.getMessage());
        }
		
	}
	
}
