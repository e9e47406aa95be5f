/*
 * Checks NatuerlichePerson.findByName against the database, and checks which changes publish lets
 * other transactions see. Each test opens contexts through newContext, each with its own
 * transaction. Writes happen in one context and lookups in a later one, so results come from the
 * store and not from the writer's cache. The second test makes the writer current again with
 * TransactionManager.setContext before each publish, because publish commits through
 * TransactionManager.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.Haus;
import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.Postfach;
import generated.model.de.fhdw.partner.service.HausService;
import generated.model.de.fhdw.partner.service.PersonService;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class TestFindByNameWithDB extends ContextTestSuperClass {

    /**
     * Name given to the created person and used by every lookup in findAnna.
     */
    private final Str anna = new Str("Anna Beispiel");

    /**
     * Copies the lookup result into a list so the tests can check its size and index into it.
     */
    private List<NatuerlichePerson> findAnna() {
        return elements(NatuerlichePerson.findByName(anna));
    }

    @Test
    public void findsPersonWithHouseAndChannelsInAFreshContext() throws PersistenceException {
        newContext();
        HausService hausService = new HausService();
        PersonService personService = new PersonService();
        NatuerlichePerson person = personService.createPerson(anna);
        person.setWohnhaft(hausService.createHaus(new Str("1A")));
        personService.addKommunikationskanal(personService.createTelefon(new Int(4711)), person);
        person.getKanal().insert(new Postfach(new Str("Paderborn"), new Int(12)));
        // A second person with another name, so a single hit shows that the lookup filters by
        // name.
        personService.createPerson(new Str("Bernd Muster"));
        personService.publish();

        newContext();
        List<NatuerlichePerson> found = findAnna();
        Assert.assertEquals(1, found.size());
        NatuerlichePerson readBack = found.get(0);
        // The fresh context rebuilds the person, so it is another object with the same id.
        Assert.assertNotSame(person, readBack);
        Assert.assertEquals(person.getId(), readBack.getId());
        Assert.assertEquals(anna, readBack.getName());
        Assert.assertEquals(new Str("1A"), readBack.getWohnhaft().getHausNummer());
        // The Telefon and the Postfach come back in the order they were inserted.
        Assert.assertEquals("[4711, 12 Paderborn]", elements(readBack.getKanal()).toString());
        Assert.assertTrue(elements(NatuerlichePerson.findByName(new Str("Niemand"))).isEmpty());
    }

    @Test
    public void publishMakesChangesSeenByOtherTransactions() throws PersistenceException {
        PersistenceContext writer = newContext();
        PersonService personService = new PersonService();
        NatuerlichePerson person = personService.createPerson(anna);
        person.setWohnhaft(new Haus(new Str("1A")));
        // The writer sees its own unpublished person, while a context opened after it does not.
        Assert.assertEquals(1, findAnna().size());
        newContext();
        Assert.assertTrue(findAnna().isEmpty());

        TransactionManager.setContext(writer);
        personService.publish();
        // Changed after the first publish and not yet published, so the next context still reads
        // 1A.
        person.setWohnhaft(new Haus(new Str("2B")));
        newContext();
        Assert.assertEquals(new Str("1A"), findAnna().get(0).getWohnhaft().getHausNummer());

        TransactionManager.setContext(writer);
        personService.publish();
        newContext();
        Assert.assertEquals(new Str("2B"), findAnna().get(0).getWohnhaft().getHausNummer());
    }
}
