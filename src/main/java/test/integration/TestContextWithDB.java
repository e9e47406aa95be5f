/*
 * Integration test that runs a person service against a database-backed test base: it installs a
 * persistence context, creates and publishes the service, then creates a person and a telephone,
 * links them and checks the values read back.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;

import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.Telefon;
import generated.model.de.fhdw.partner.service.PersonService;

import org.junit.Assert;
import org.junit.Test;

public class TestContextWithDB extends IntegrationTestSuperClass {

    @Override
    protected TestBase genTestBase() {
        return new TestBaseWithDB();
    }

    /**
     * Narrows the return type so the test can reach getObjectFacade without casting at each call.
     */
    @Override
    protected TestBaseWithDB getTestBase() {
        return (TestBaseWithDB) super.getTestBase();
    }

    @Test
    public void test1() throws Exception {

        // The context must be set before the service is constructed and before commit is called.
        TransactionManager.setContext(new PersistenceContext(getTestBase()
                .getObjectFacade(), getTestBase().getObjectFacade()
                .provideAdhocTransaction()));
        PersonService service = new PersonService();
        TransactionManager.commit();
        service.publish();

        Str kurt = new Str("Kurt G\u00f6del");
        NatuerlichePerson person = service.createPerson(kurt);
        Assert.assertEquals(kurt, person.getName());

        Int i12345 = new Int(12345l);
        Telefon tel = service.createTelefon(i12345);
        Assert.assertEquals(i12345, tel.getNr());

        service.addKommunikationskanal(tel, person);

        // Passes only if the first channel the iterator yields is this telephone; here the person
        // has no other channel added.
        Assert.assertEquals(i12345, ((Telefon) person.getKanal().iterator().next()).getNr());

    }
}
