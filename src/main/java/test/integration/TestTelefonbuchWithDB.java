/*
 * Tests the phone-book types that hold persistent maps and lists. Each test fills a book in one
 * context, then readBack commits, opens a fresh context and rebuilds the book by its factory.
 * Persons, phones and maps are then compared by id, name or text, since the rebuilt objects are
 * not the ones written. Lookups use the keys made in the first context.
 */
package test.integration;

import de.fhdw.wtf.context.model.Int;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.MutableMap;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.City;
import generated.model.de.fhdw.partner.GlobalTelefonbuch;
import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.Telefon;
import generated.model.de.fhdw.partner.Telefonbuch;
import generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey;
import generated.model.de.fhdw.partner.Telefonbuecher;
import generated.model.de.fhdw.partner.service.PersonService;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class TestTelefonbuchWithDB extends ContextTestSuperClass {

    @Test
    public void telefonbuchGivesThePersonOfAPhoneAlsoInAFreshContext() throws PersistenceException {
        newContext();
        PersonService service = new PersonService();
        NatuerlichePerson anna = service.createPerson(new Str("Anna Beispiel"));
        Telefon telefon = service.createTelefon(new Int(4711));
        Telefon unlisted = service.createTelefon(new Int(815));
        Telefonbuch buch = new Telefonbuch();
        buch.getEintraege().put(telefon, anna);
        // Before any commit the map returns the very object that was put in.
        Assert.assertSame(anna, buch.getEintraege().get(telefon));

        Telefonbuch readBack = readBack(buch);
        NatuerlichePerson owner = readBack.getEintraege().get(telefon);
        Assert.assertEquals(anna.getId(), owner.getId());
        Assert.assertEquals(new Str("Anna Beispiel"), owner.getName());
        // A phone that was made but never put gives null.
        Assert.assertNull(readBack.getEintraege().get(unlisted));
    }

    @Test
    public void telefonbuchMitPersonAlsKeyGivesThePhonesOfAPersonInAFreshContext() throws PersistenceException {
        newContext();
        PersonService service = new PersonService();
        NatuerlichePerson anna = service.createPerson(new Str("Anna Beispiel"));
        NatuerlichePerson bernd = service.createPerson(new Str("Bernd Muster"));
        MutableList<Telefon> phones = new PersistentList<>();
        phones.insert(service.createTelefon(new Int(4711)));
        phones.insert(service.createTelefon(new Int(815)));
        TelefonbuchMitPersonAlsKey buch = new TelefonbuchMitPersonAlsKey();
        buch.getEintraege().put(anna, phones);

        TelefonbuchMitPersonAlsKey readBack = readBack(buch);
        // The phones come back in the order they were inserted.
        Assert.assertEquals("[4711, 815]", elements(readBack.getEintraege().get(anna)).toString());
        // bernd was never a key, so get gives null.
        Assert.assertNull(readBack.getEintraege().get(bernd));
    }

    @Test
    public void telefonbuecherHoldEachBookOnceInAFreshContext() throws PersistenceException {
        newContext();
        // Only the maps of the two books are used, since Telefonbuecher stores maps and not the
        // book objects.
        MutableMap<NatuerlichePerson, MutableList<Telefon>> buch = new TelefonbuchMitPersonAlsKey().getEintraege();
        MutableMap<NatuerlichePerson, MutableList<Telefon>> anderes = new TelefonbuchMitPersonAlsKey().getEintraege();
        Telefonbuecher buecher = new Telefonbuecher();
        buecher.addTelefonbuch(buch);
        // The same map is added twice, and the read-back list holds it once, in the order it was
        // first added, ahead of anderes.
        buecher.addTelefonbuch(buch);
        buecher.addTelefonbuch(anderes);

        Assert.assertEquals(ids(Arrays.asList(buch, anderes)), ids(readBack(buecher).getTelefonbuecher()));
    }

    @Test
    public void globalTelefonbuchListsTheBooksOfEachCityInAFreshContext() throws PersistenceException {
        newContext();
        City paderborn = new City(new Str("Paderborn"));
        City bielefeld = new City(new Str("Bielefeld"));
        Telefonbuch erstes = new Telefonbuch();
        Telefonbuch zweites = new Telefonbuch();
        Telefonbuch drittes = new Telefonbuch();
        GlobalTelefonbuch global = new GlobalTelefonbuch();
        // Two books for paderborn and one for bielefeld check that each city keeps only its own
        // books, in the order they were added.
        global.addTelefonbuchToCity(paderborn, erstes);
        global.addTelefonbuchToCity(paderborn, zweites);
        global.addTelefonbuchToCity(bielefeld, drittes);
        // Expected ids come from the books' Eintraege maps, because getTelefonbuchMapsPerCity
        // lists maps rather than Telefonbuch objects.
        List<Long> paderbornBooks = ids(Arrays.asList(erstes.getEintraege(), zweites.getEintraege()));
        List<Long> bielefeldBooks = ids(Arrays.asList(drittes.getEintraege()));

        GlobalTelefonbuch readBack = readBack(global);
        Assert.assertEquals(paderbornBooks, ids(readBack.getTelefonbuchMapsPerCity().get(paderborn)));
        Assert.assertEquals(bielefeldBooks, ids(readBack.getTelefonbuchMapsPerCity().get(bielefeld)));
    }
}
