// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.core;

/**
 * Holds the context in which the model works.
 */
public final class TransactionManager {

    private static PersistenceContext context;

    private TransactionManager() {}

    public static void setContext(final PersistenceContext context) {
        TransactionManager.context = context;
    }

    public static PersistenceContext getContext() {
        return context;
    }

    /**
     * Commits the current context, which stays usable.
     */
    public static void commit() {
        context.commit();
    }
}
