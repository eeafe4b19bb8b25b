/*
 * Checks and cleans text by character class, and generates random strings. The checks accept only
 * ASCII letters, digits and spaces. The cleaners either strip accent marks through Unicode
 * decomposition or delete every character outside a fixed set.
 */
package br.com.prinera.util;

import br.com.prinera.validacoes.Validacao;

import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * The 62 ASCII letters in both cases plus the digits, usable as gerarStringAleatoria's
     * character set.
     */
    public static final String CARACTERES_ALFANUMERICOS_COM_MAIUSCULAS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static boolean ehAlfanumerico(final String string) {
        if (Validacao.ehStringVazia(string)) {
            return false;
        }

        // The whole string must match, so "abc 1" is accepted while "ação" or "a-b" is rejected.
        return Pattern.matches("[0-9a-zA-Z ]+", string);
    }

    public static boolean naoEhAlfanumerico(final String string) {
        return !ehAlfanumerico(string);
    }

    /**
     * With no arguments the loop never runs and the result is true.
     */
    public static boolean saoAlfanumericas(final String... strings) {
        for (final String string : strings) {
            if (naoEhAlfanumerico(string)) {
                return false;
            }
        }

        return true;
    }

    public static boolean naoSaoAlfanumericas(final String... strings) {
        return !saoAlfanumericas(strings);
    }

    public static String removerCaracteresAcentuados(final String texto) {
        // NFD splits a letter such as é into e plus a combining accent, which the pattern then
        // deletes, so "ação" becomes "acao".
        final String nfdNormalizedString = Normalizer.normalize(texto, Normalizer.Form.NFD);

        final Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    public static String apenasCaracteresAlfanumericos(String texto) {
        texto = removerCaracteresAcentuados(texto);

        return texto.replaceAll("[^a-zA-Z0-9 \n" + System.lineSeparator() + "]", "");
    }

    public static String apenasCaracteresAlfanumericosComAcentuacao(String texto) {
        // Only the listed lowercase accented vowels survive, so "Ação" becomes "Ao". \n and the
        // platform line separator are also kept.
        return texto.replaceAll("[^a-zA-Z0-9\n" + "áâéêíóôú "
                + System.lineSeparator() + "]", "");
    }

    public static String gerarStringAleatoria(final String caracteresValidos, final int tamanhoStringGerada) {
        final SecureRandom secureRandom = new SecureRandom();
        final StringBuilder stringGerada = new StringBuilder();

        // An empty character set makes nextInt(0) throw IllegalArgumentException once a character
        // is requested. A length of zero or less returns an empty string.
        final int tamanhoReal = caracteresValidos.length();
        int indice = 0;

        while (indice < tamanhoStringGerada) {
            stringGerada.append(caracteresValidos.charAt(secureRandom.nextInt(tamanhoReal)));
            indice++;
        }

        return stringGerada.toString();
    }
}
