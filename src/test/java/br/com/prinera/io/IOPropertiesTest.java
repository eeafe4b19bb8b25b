/*
 * Checks that IOProperties loads an arbitrary properties file and also the default configuration
 * file.
 */
package br.com.prinera.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOPropertiesTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void carregaUmArquivoDadoEOPadraoDaPastaDeTrabalho() throws Exception {
		File arquivo = pasta.newFile("app.properties");
		// ISO-8859-1 is the encoding that Properties.load(InputStream) reads. The properties
		// format drops the spaces around '=', so porta reads as 22.
		Files.write(arquivo.toPath(), Arrays.asList("chave=valor", "porta = 22"), StandardCharsets.ISO_8859_1);

		assertEquals("valor", IOProperties.getProperties(arquivo.getPath()).getProperty("chave"));
		assertEquals("22", IOProperties.getProperties(arquivo.getPath()).getProperty("porta"));

		// the build runs in the project folder, which ships properties/configs.properties
		assertEquals("test", new IOProperties().getPropertieDefaultConfigFile("db.name"));
	}
}
