// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.exception;

/**
 * Signals that the database could not do what the persistence layer asked of it.
 */
public class PersistenceException extends Exception {

    private static final long serialVersionUID = 1L;

    public PersistenceException(final String message) {
        super(message);
    }

    public PersistenceException(final Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
