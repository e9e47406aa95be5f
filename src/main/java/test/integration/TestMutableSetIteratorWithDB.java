/*
 * Runs the inherited MutableList iterator tests against the Oracle-backed TestBaseWithDB, creating
 * the PersonService inside an ad-hoc transaction that is committed before the service is returned.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.service.PersonService;

public class TestMutableSetIteratorWithDB extends TestMutableSetIterator {

    @Override
    protected TestBase genTestBase() {
        return new TestBaseWithDB();
    }

    @Override
    protected TestBaseWithDB getTestBase() {
        // genTestBase above returns a TestBaseWithDB, which is what this cast relies on.
        return (TestBaseWithDB) super.getTestBase();
    }

    @Override
    protected PersonService getPersonService() throws PersistenceException {
        // The transaction context has to be set before PersonService is constructed, and it is
        // committed right after construction, before the service is returned.
        TransactionManager.setContext(new PersistenceContext(getTestBase()
                .getObjectFacade(), getTestBase().getObjectFacade()
                .provideAdhocTransaction()));
        PersonService service = new PersonService();
        TransactionManager.commit();
        return service;
    }

}
