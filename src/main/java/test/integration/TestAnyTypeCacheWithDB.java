/*
 * Runs the cache tests against a database-backed test base and adds one test that spans a commit.
 * Each service getter installs a new PersistenceContext on an adhoc transaction from the object
 * facade, constructs the service and commits straight away. The returned service therefore
 * outlives the transaction it was built in.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.Haus;
import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.service.HausService;
import generated.model.de.fhdw.partner.service.PersonService;

import org.junit.Assert;
import org.junit.Test;

public class TestAnyTypeCacheWithDB extends TestAnyTypeCache {

    /**
     * Supplies the database-backed base; getTestBase narrows the type so the object facade is
     * reachable.
     */
    @Override
    protected TestBase genTestBase() {
        return new TestBaseWithDB();
    }

    @Override
    protected TestBaseWithDB getTestBase() {
        // The cast relies on genTestBase having produced a TestBaseWithDB.
        return (TestBaseWithDB) super.getTestBase();
    }

    @Override
    protected PersonService getPersonService() throws PersistenceException {
        TransactionManager.setContext(new PersistenceContext(getTestBase().getObjectFacade(), getTestBase().getObjectFacade().provideAdhocTransaction()));
        PersonService personService = new PersonService();
        TransactionManager.commit();
        return personService;
    }

    @Override
    protected HausService getHausService() throws PersistenceException {
        TransactionManager.setContext(new PersistenceContext(getTestBase().getObjectFacade(), getTestBase().getObjectFacade().provideAdhocTransaction()));
        HausService hausService = new HausService();
        TransactionManager.commit();
        return hausService;
    }

    @Test
    public void testCacheWithContextSwitchService() throws PersistenceException {
        // One context is opened and committed before any service is fetched.
        TransactionManager.setContext(new PersistenceContext(getTestBase().getObjectFacade(), getTestBase().getObjectFacade().provideAdhocTransaction()));
        TransactionManager.commit();
        HausService hausService = getHausService();
        hausService.publish();
        PersonService personService = getPersonService();
        personService.publish();

        Haus miethaus = hausService.createHaus(new Str("3C"));
        NatuerlichePerson person1 = personService.createPerson(alexr);
        person1.setWohnhaft(miethaus);
        NatuerlichePerson person2 = personService.createPerson(patrick);
        person2.setWohnhaft(miethaus);

        Str Person1WohnhaftHausNr = person1.getWohnhaft().getHausNummer();
        String objectIdPerson1Haus = Integer.toHexString(System.identityHashCode(person1.getWohnhaft()));

        // Ends the first phase; the services fetched next install fresh contexts, so the following
        // change happens in a different transaction.
        TransactionManager.commit();

        HausService hausService2 = getHausService();
        hausService2.publish();
        PersonService personService2 = getPersonService();
        personService2.publish();

        // After the switch, person1 sets "1337", so person2's read differs from the "3C" read
        // earlier, while the identity strings taken before and after must still match.
        person1.getWohnhaft().setHausNummer(new Str("1337"));
        Str Person2WohnhaftHausNr = person2.getWohnhaft().getHausNummer();
        String objectIdPerson2Haus = Integer.toHexString(System.identityHashCode(person2.getWohnhaft()));

        Assert.assertNotEquals(Person1WohnhaftHausNr, Person2WohnhaftHausNr);
        Assert.assertEquals(objectIdPerson1Haus, objectIdPerson2Haus);
    }
}
