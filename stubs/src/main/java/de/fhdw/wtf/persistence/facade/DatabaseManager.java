// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

/**
 * A database with its facades.
 */
public interface DatabaseManager {

    ClassFacade getClassFacade();

    ObjectFacade getObjectFacade();
}
