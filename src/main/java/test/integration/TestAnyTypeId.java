/*
 * Checks that NatuerlichePerson objects get non-null, distinct ids whether they come from the
 * PersonService, from the constructor directly, or one of each. Subclasses supply the service, and
 * each test publishes it before creating any person.
 */
package test.integration;

import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.service.PersonService;

import org.junit.Assert;
import org.junit.Test;

public abstract class TestAnyTypeId extends IntegrationTestSuperClass {

    protected abstract PersonService getPersonService() throws PersistenceException;

    @Test
    public void test() throws PersistenceException {
        PersonService service = getPersonService();
        service.publish();
        Str name = new Str("personenName");
        NatuerlichePerson p1 = service.createPerson(name);
        NatuerlichePerson p2 = service.createPerson(name);

        Long p1Id = p1.getId();
        Long p2Id = p2.getId();

        Assert.assertNotNull(p1Id);
        Assert.assertNotNull(p2Id);

        // Both persons share the same name, so this checks that ids stay distinct when the data is
        // identical.
        Assert.assertNotEquals(p1Id, p2Id);
    }

    @Test
    public void testtransient() throws PersistenceException {
        PersonService service = getPersonService();
        service.publish();
        Str name = new Str("personenName");
        // Built by the constructor without going through the service, yet still expected to carry
        // an id at once.
        NatuerlichePerson p1 = new NatuerlichePerson(name);
        NatuerlichePerson p2 = new NatuerlichePerson(name);

        Long p1Id = p1.getId();
        Long p2Id = p2.getId();

        Assert.assertNotNull(p1Id);
        Assert.assertNotNull(p2Id);

        Assert.assertNotEquals(p1Id, p2Id);
    }

    @Test
    public void testmixed() throws PersistenceException {
        PersonService service = getPersonService();
        service.publish();
        Str name = new Str("personenName");
        // One person from the constructor and one from the service must not collide on ids.
        NatuerlichePerson p1 = new NatuerlichePerson(name);
        NatuerlichePerson p2 = service.createPerson(name);

        Long p1Id = p1.getId();
        Long p2Id = p2.getId();

        Assert.assertNotNull(p1Id);
        Assert.assertNotNull(p2Id);

        Assert.assertNotEquals(p1Id, p2Id);
    }
}
