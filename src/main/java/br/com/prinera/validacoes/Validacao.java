package br.com.prinera.validacoes;

import br.com.prinera.io.IOConsole;
import br.com.prinera.parses.DataType;
import br.com.prinera.results.ResultType;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Validacao {

    /**
     * Se o {@code object} é null retorna {@code true}. Caso contrário {@code false}
     * @param object
     * @return {@code bool}
     */
    public static boolean ehNull(Object object) {
        // Also treats a String that reads "null", in any letter case, as null; a String "NULL"
        // therefore fails as NULL. Other objects count by reference, so ErrorType.NULL is not null.
        return object == null || (object instanceof String && ((String) object).equalsIgnoreCase("null"));
    }

    /**
     * Se a {@code string} é null ou vazia retorna {@code true}. Caso contrário {@code false}
     * @param string
     * @return {@code bool}
     */
    public static boolean ehStringVazia(Object string) {
        // Whitespace-only text counts as empty; null-like values are caught first by ehNull.
        return ehNull(string) || String.valueOf(string).trim().isEmpty();
    }

    /**
     * Se o {@code file} é um arquivo válido retorna {@code true}. Caso contrário {@code false}
     * @param file
     * @return {@code bool}
     */
    public static boolean ehFileValido(File file) {
        // Throws NullPointerException on a null file; false for directories and missing paths.
        return file.isFile();
    }

    public static boolean ehDiretorioValido(File file) {
        return file.isDirectory();
    }

    public static boolean ehArrayVazio(Object[] array) {
        return array == null || array.length == 0;
    }

    public static ResultType validarParametro(Parametro parametro) {
        return validarParametro(parametro.getValue(), parametro.getName(), parametro.getMethodName());
    }

    /**
     * Checks run in order null, then empty String or non-file File; the first failure records one
     * message and stops. Other types pass once non-null.
     */
    private static ResultType validarParametro(Object parametro, String nomeParametro, String nomeMetodo) {
        String parametroString = String.valueOf(parametro);

        // Se o parâmetro for null retorna "erro"
        if (ehNull(parametro)) {
            String mensagemErro = IOConsole.getMensagemPadraoErro(nomeMetodo, ErrorType.NULL, nomeParametro);
            IOConsole.adicionarMensagemErro(mensagemErro);
            return ResultType.ERROR;
        }
        // Se for do tipo string faz a validação para string
        if (parametro.getClass() == DataType.STRING.getType()) {
            if (ehStringVazia(parametroString)) {
                String mensagemErro = IOConsole.getMensagemPadraoErro(nomeMetodo, ErrorType.EMPTY, nomeParametro);
                IOConsole.adicionarMensagemErro(mensagemErro);
                return ResultType.ERROR;
            }
        }
        // Se for do tipo File faz a validação de File
        else if (parametro.getClass() == DataType.FILE.getType()) {
            // Rebuilt from the path text, so the check uses the same path as the original File.
            File parametroFile = new File(parametroString);

            Logger.getLogger(Validacao.class.getName()).log(Level.INFO, String.format("Validando Objeto File com path '%s'", parametroString));
            if (!ehFileValido(parametroFile)) {
                String mensagemErro = IOConsole.getMensagemPadraoErro(nomeMetodo, ErrorType.NOT_FILE, nomeParametro);
                IOConsole.adicionarMensagemErro(mensagemErro);
                return ResultType.ERROR;
            }
        }
        return ResultType.SUCESS;
    }

    public static boolean parametrosSaoValidos(Parametro... parametros) {
        // Stops at the first invalid parameter, so only its error is recorded; an empty argument
        // list returns true.
        for (Parametro parametro : parametros) {
            ResultType resultType = Validacao.validarParametro(parametro);

            if (resultType == ResultType.ERROR) {
                return false;
            }
        }
        return true;
    }

    public static DataType getDataType(Object parametro) {
        if (ehNull(parametro)) {
            return DataType.INVALID;
        }
        DataType[] listaDeTipos = DataType.values();
        // Returns the first constant whose type is exactly the value's class; null-like values
        // yield INVALID.
        for (DataType tipoDado : listaDeTipos) {
            if (parametro.getClass() == tipoDado.getType()) {
                return tipoDado;
            }
        }

        return DataType.UNKNOWN;
    }
}
