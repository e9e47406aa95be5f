// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.exception;

/**
 * Signals that the framework could not do what the model asked of it.
 */
public class FrameworkException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FrameworkException(final String message) {
        super(message);
    }
}
