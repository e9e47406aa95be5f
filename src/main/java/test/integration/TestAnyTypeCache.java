/*
 * Abstract JUnit tests checking how generated partner objects are identified and shared: persons
 * created through a service get distinct ids even when names repeat, and two persons living in one
 * house see a single Haus object. Subclasses supply the PersonService and HausService. Tests that
 * create objects through a service publish it first, and setUpLocal also publishes a PersonService
 * before every test. Sharing is checked two ways: by comparing persistent ids, and by comparing
 * System.identityHashCode values rendered as hex strings.
 */
package test.integration;

import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.Haus;
import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.service.HausService;
import generated.model.de.fhdw.partner.service.PersonService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public abstract class TestAnyTypeCache extends IntegrationTestSuperClass {

    Str alexr = new Str("Anna Beispiel");
    Str bennis = new Str("Bernd Muster");
    Str patrick = new Str("Paul Probe");

    @Before
    public void setUpLocal() throws PersistenceException {
        PersonService personService = getPersonService();
        personService.publish();
    }

    protected abstract PersonService getPersonService() throws PersistenceException;

    protected abstract HausService getHausService() throws PersistenceException;

    @Test
    public void testPersonIdWithSameNameNotEquals1() throws PersistenceException {
        PersonService service = getPersonService();
        service.publish();
        NatuerlichePerson person1 = service.createPerson(alexr);
        NatuerlichePerson person2 = service.createPerson(bennis);
        // person3 reuses person2's name, so the later inequality of their ids shows that the id
        // does not depend on the name.
        NatuerlichePerson person3 = service.createPerson(person2.getName());

        Long person1Id = person1.getId();
        Long person2Id = person2.getId();
        Long person3Id = person3.getId();

        Assert.assertNotNull(person1Id);
        Assert.assertNotNull(person2Id);
        Assert.assertNotNull(person3Id);

        Assert.assertNotEquals(person1Id, person2Id);
        Assert.assertNotEquals(person2Id, person3Id);
    }

    @Test
    public void testCachePersonHaus() throws PersistenceException {
        // Objects here come straight from constructors, with no service involved, unlike
        // testCachePersonService.
        Haus familienHaus = new Haus(new Str("1A"));
        NatuerlichePerson person1 = new NatuerlichePerson(alexr);
        NatuerlichePerson person2 = new NatuerlichePerson(patrick);

        person1.setWohnhaft(familienHaus);
        person2.setWohnhaft(familienHaus);

        Long Person1WohnhaftId = person1.getWohnhaft().getId();
        Long Person2WohnhaftId = person2.getWohnhaft().getId();
        Str Person1WohnhaftHausNr = person1.getWohnhaft().getHausNummer();
        Str Person2WohnhaftHausNr = person2.getWohnhaft().getHausNummer();

        Assert.assertEquals(Person1WohnhaftHausNr, Person2WohnhaftHausNr);

        // Change house number
        person1.getWohnhaft().setHausNummer(new Str("11A"));
        // The change made through person1 shows up through person2, as expected when both hold the
        // same Haus instance.
        Assert.assertEquals(new Str("11A"), person2.getWohnhaft().getHausNummer());

        // Hex identity hash codes give a per-instance key, so equal strings for both persons' Haus
        // indicate one object rather than two equal copies.
        String objectIdPerson1Haus = Integer.toHexString(System.identityHashCode(person1.getWohnhaft()));
        String objectIdPerson2Haus = Integer.toHexString(System.identityHashCode(person2.getWohnhaft()));

        Assert.assertEquals(Person1WohnhaftId, Person2WohnhaftId);
        Assert.assertEquals(objectIdPerson1Haus, objectIdPerson2Haus);
    }

    @Test
    public void testCachePersonService() throws PersistenceException {
        // Same check as testCachePersonHaus, but the Haus and persons are created through
        // published services instead of constructors.
        HausService hausService = getHausService();
        hausService.publish();
        PersonService personService = getPersonService();
        personService.publish();
        Haus familienHaus = hausService.createHaus(new Str("2B"));
        NatuerlichePerson person1 = personService.createPerson(alexr);
        NatuerlichePerson person2 = personService.createPerson(patrick);

        person1.setWohnhaft(familienHaus);
        person2.setWohnhaft(familienHaus);

        Long Person1WohnhaftId = person1.getWohnhaft().getId();
        Long Person2WohnhaftId = person2.getWohnhaft().getId();

        String objectIdPerson1Haus = Integer.toHexString(System.identityHashCode(person1.getWohnhaft()));
        String objectIdPerson2Haus = Integer.toHexString(System.identityHashCode(person2.getWohnhaft()));

        Assert.assertEquals(Person1WohnhaftId, Person2WohnhaftId);
        Assert.assertEquals(objectIdPerson1Haus, objectIdPerson2Haus);
    }

}
