// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.core;

import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.facade.OracleDatabaseManager;
import de.fhdw.wtf.persistence.facade.TypeManager;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Starts an application: connects its database and registers what the application names.
 */
public abstract class ApplicationStarter {

    protected abstract void registerActivities();

    protected abstract void registerTypeFactories(ObjectFactoryProvider factoryProvider, TypeManager typeManager)
            throws TypeOrAssociationNotFoundException;

    protected abstract String getResourcesPathJava();

    protected abstract String getResourcesPathServer();

    protected abstract String getApplicationConfigFileName();

    protected abstract String getDatabaseConfigFileName();

    protected abstract String getModelPrefix();

    /**
     * Starts the application without the framework's server.
     */
    public void startStandalone() throws IOException, PersistenceException {
        final Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(getResourcesPathJava(), getDatabaseConfigFileName()))) {
            settings.load(reader);
        }
        final OracleDatabaseManager database = OracleDatabaseManager.getInstance();
        database.setConnectionConstantsFromFile(settings);
        database.connect();
        ApplicationContainer.getInstance().setDatabaseManager(database);
        registerActivities();
        registerTypeFactories(ObjectFactoryProvider.instance(), database.getObjectFacade().getTypeManager());
    }
}
