/*
 * Prints the UTF-8 byte values of a fixed string as an array, e.g. [116, 101, 115, 116, 101].
 */
package br.com.prinera.sockets;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Sockets {
	
	
	public static void main(final String args[]) {
		final String teste = "teste";
		
		System.out.println("em bytes: " + Arrays.toString(teste.getBytes(StandardCharsets.UTF_8)));
	}
}
