/*
 * Abstract integration tests for iterating MutableList instances, run once the concrete subclass
 * has supplied and published a PersonService. Each test builds lists in memory and checks what the
 * iterator returns. The tests show that inserting the same element twice yields it twice, and that
 * lists can hold other lists, including the same inner list twice.
 */
package test.integration;

import de.fhdw.wtf.context.model.Anything;
import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.service.PersonService;

import java.util.Iterator;

import org.junit.Assert;
import org.junit.Test;

public abstract class TestMutableSetIterator extends IntegrationTestSuperClass {

    /**
     * Hook that decides how the service is created; the database subclass builds it inside a
     * committed ad-hoc transaction.
     */
    protected abstract PersonService getPersonService()
            throws PersistenceException;

    @Test
    public void test1() throws PersistenceException {
        PersonService service = this.getPersonService();
        service.publish();

        Anything person = new NatuerlichePerson(new Str("Yoghurt"));
        MutableList set = new MutableList();
        set.insert(person);
        Iterator i = set.iterator();
        Assert.assertEquals(person, i.next());
    }

    @Test
    public void test2() throws PersistenceException {
        PersonService service = this.getPersonService();
        service.publish();

        Anything person = new NatuerlichePerson(new Str("Yoghurt"));
        MutableList set = new MutableList();
        set.insert(person);
        // Inserting the same person twice must keep both entries, because the two next calls below
        // each expect that person.
        set.insert(person);
        Iterator i = set.iterator();
        Assert.assertEquals(person, i.next());
        Assert.assertEquals(person, i.next());
    }

    @Test
    public void testMutableSet() throws PersistenceException {
        PersonService service = this.getPersonService();
        service.publish();

        MutableList innerSet = new MutableList();
        MutableList set = new MutableList();
        // The same inner list is inserted twice, and equality is checked against that one instance
        // both times.
        set.insert(innerSet);
        set.insert(innerSet);
        Iterator i = set.iterator();
        Assert.assertEquals(innerSet, i.next());
        Assert.assertEquals(innerSet, i.next());
    }

    @Test
    public void testMutableSetMutableSet() throws PersistenceException {
        PersonService service = this.getPersonService();
        service.publish();

        NatuerlichePerson person = new NatuerlichePerson(new Str("Yoghurt"));
        MutableList innerSet = new MutableList();
        innerSet.insert(person);
        MutableList set = new MutableList();
        set.insert(innerSet);
        set.insert(innerSet);
        Iterator outerI = set.iterator();
        // The assertion sits inside both loops, so an empty outer or inner iterator would let the
        // test pass without comparing anything; with this data the person is compared twice.
        while (outerI.hasNext()) {
            MutableList current = (MutableList) outerI.next();
            Iterator innerI = current.iterator();
            while (innerI.hasNext()) {
                NatuerlichePerson p = (NatuerlichePerson) innerI
                        .next();
                Assert.assertEquals(person, p);
            }
        }
    }

}
