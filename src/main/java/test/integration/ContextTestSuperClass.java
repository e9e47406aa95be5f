package test.integration;

import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.facade.ObjectFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Integration tests against the database that work in contexts of their own.
 */
public abstract class ContextTestSuperClass extends IntegrationTestSuperClass {

    @Override
    protected TestBase genTestBase() {
        return new TestBaseWithDB();
    }

    @Override
    protected TestBaseWithDB getTestBase() {
        return (TestBaseWithDB) super.getTestBase();
    }

    /**
     * Opens a context with a new transaction, and so an empty cache, as the current one.
     */
    protected PersistenceContext newContext() throws PersistenceException {
        ObjectFacade objectFacade = getTestBase().getObjectFacade();
        PersistenceContext context = new PersistenceContext(objectFacade, objectFacade.provideAdhocTransaction());
        TransactionManager.setContext(context);
        return context;
    }

    /**
     * Publishes what the current context did, opens a new one and makes the object again from its user object, by the
     * factory registered for its type.
     */
    @SuppressWarnings("unchecked")
    protected <T extends AnyType> T readBack(final T made) throws PersistenceException {
        TransactionManager.commit();
        newContext();
        return (T) ObjectFactoryProvider.instance().createObject(made.getObject());
    }

    protected static List<Long> ids(Iterable<? extends AnyType> collection) {
        List<Long> ids = new ArrayList<>();
        for (AnyType element : collection) {
            ids.add(element.getId());
        }
        return ids;
    }

    protected static <T> List<T> elements(Iterable<? extends T> collection) {
        List<T> elements = new ArrayList<>();
        for (T element : collection) {
            elements.add(element);
        }
        return elements;
    }
}
