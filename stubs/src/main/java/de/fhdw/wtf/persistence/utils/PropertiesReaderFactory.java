// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings files of the persistence layer from the classpath.
 */
public final class PropertiesReaderFactory {

    private static final PropertiesReaderFactory INSTANCE = new PropertiesReaderFactory();

    private PropertiesReaderFactory() {}

    public static PropertiesReaderFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return the database settings of oracle.properties
     */
    public Properties getPropertiesReaderOracle() throws IOException {
        final Properties settings = new Properties();
        try (InputStream in = PropertiesReaderFactory.class.getResourceAsStream("/oracle.properties")) {
            if (in == null) {
                throw new IOException("oracle.properties is not on the classpath");
            }
            settings.load(in);
        }
        return settings;
    }
}
