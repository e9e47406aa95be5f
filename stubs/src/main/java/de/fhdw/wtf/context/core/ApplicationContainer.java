// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.core;

import de.fhdw.wtf.persistence.facade.DatabaseManager;

/**
 * Holds what the started application works with.
 */
public final class ApplicationContainer {

    private static final ApplicationContainer INSTANCE = new ApplicationContainer();

    private DatabaseManager databaseManager;

    private ApplicationContainer() {}

    public static ApplicationContainer getInstance() {
        return INSTANCE;
    }

    public DatabaseManager getDatabaseManager() {
        return this.databaseManager;
    }

    void setDatabaseManager(final DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }
}
