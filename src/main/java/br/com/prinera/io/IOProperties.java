/*
 * Loads Java properties files, by default configs.properties in a properties folder under the
 * working directory. The constructor reads that default file once into a Properties object, which
 * the accessors then serve. Reading goes through IOArquivo.criarFileInputStream, so a missing or
 * unreadable file surfaces as BusinessException from the constructor.
 */
package br.com.prinera.io;

import br.com.prinera.exceptions.BusinessException;
import br.com.prinera.validacoes.Parametro;
import br.com.prinera.validacoes.Validacao;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IOProperties {

    /**
     * On Linux with working directory /app, the folder is /app/properties and the file path below
     * is /app/properties/configs.properties.
     */
    public static final String DEFAULT_PROPERTIES_FOLDER_PATH = IOArquivo.CAMINHO_PROJETO_ATUAL + IOArquivo.SEPARADOR_DE_DIRETORIO + "properties";
    public static final String DEFAULT_PROPERTIES_FILE_PATH = DEFAULT_PROPERTIES_FOLDER_PATH + IOArquivo.SEPARADOR_DE_DIRETORIO + "configs.properties";

    private final Properties configs;        
    
    //============================ CONSTRUTORES =============================

    public IOProperties() {    	
    	Logger.getLogger(IOProperties.class.getName()).log(Level.INFO, String.format("Criando Objeto Properties com path '%s'", DEFAULT_PROPERTIES_FOLDER_PATH));
        // Loading happens in the constructor, so each new IOProperties reads the file from disk
        // again.
        configs = getProperties(DEFAULT_PROPERTIES_FILE_PATH);
    }  

    //=========================== MÉTODOS DE ACESSO =========================   

    public Properties getDefaultConfigFile() {
        return configs;
    }

    public String getPropertieDefaultConfigFile(String key) {

        Parametro parametro1 = Parametro.novo(key, "key", "getPropertie");
        // configs is checked as well, since getProperties returns null when its path fails
        // validation.
        Parametro parametro2 = Parametro.novo(configs, "configs", "getPropertie");

        if (!Validacao.parametrosSaoValidos(parametro1, parametro2)) {
            return null;
        }

        // Properties.getProperty returns null for a key that is absent from the file.
        return configs.getProperty(key);

    }

    //============================== MÉTODOS ESTÁTICOS ===========================

    public static Properties getProperties(String path) {

        Parametro parametro1 = Parametro.novo(path, "path", "getPropertiesFileData");

        if (!Validacao.parametrosSaoValidos(parametro1)) {
            return null;
        }

        Properties properties = new Properties();        
        // try-with-resources closes the stream from criarFileInputStream after loading, including
        // when load fails.
        try (FileInputStream fileData = new IOArquivo().criarFileInputStream(path)) {

        	Logger.getLogger(IOProperties.class.getName()).log(Level.INFO, String.format("Acessando Objeto Properties com path '%s'", path));        	
            properties.load(fileData);

            return properties;

        } catch (IOException ioe) {
            // Failures while loading or closing the stream both become BusinessException, with the
            // path included in the text.
            throw new BusinessException("Não foi possível acessar o arquivo de Propriedades localizado em: " + path, ioe.getMessage());
        }

    }   

}
