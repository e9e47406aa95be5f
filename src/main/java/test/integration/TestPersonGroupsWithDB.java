/*
 * Saves two lists of persons as groups, reads them back through readBack and compares, in order,
 * the ids of the groups and of their members.
 */
package test.integration;

import de.fhdw.wtf.context.model.Str;
import de.fhdw.wtf.context.model.collections.MutableList;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.persistence.exception.PersistenceException;

import generated.model.de.fhdw.partner.NatuerlichePerson;
import generated.model.de.fhdw.partner.PersonGroups;
import generated.model.de.fhdw.partner.service.PersonService;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class TestPersonGroupsWithDB extends ContextTestSuperClass {

    @Test
    public void groupsAddedComeBackWithTheirPersonsInAFreshContext() throws PersistenceException {
        newContext();
        PersonService service = new PersonService();
        NatuerlichePerson anna = service.createPerson(new Str("Anna Beispiel"));
        NatuerlichePerson bernd = service.createPerson(new Str("Bernd Muster"));
        // PersistentList instances carry ids of their own, so ids can compare the lists
        // themselves.
        MutableList<NatuerlichePerson> beide = new PersistentList<>();
        beide.insert(anna);
        beide.insert(bernd);
        // bernd is in both groups, so a person shared by two lists must come back in each of them.
        MutableList<NatuerlichePerson> nurBernd = new PersistentList<>();
        nurBernd.insert(bernd);
        PersonGroups groups = new PersonGroups();
        groups.addPersonGroup(beide);
        groups.addPersonGroup(nurBernd);

        List<MutableList<NatuerlichePerson>> found = elements(readBack(groups).getPersonGroups());
        // Groups keep the order they were added in, and each group keeps the order of its inserts.
        Assert.assertEquals(ids(Arrays.asList(beide, nurBernd)), ids(found));
        Assert.assertEquals(ids(Arrays.asList(anna, bernd)), ids(found.get(0)));
        Assert.assertEquals(ids(Arrays.asList(bernd)), ids(found.get(1)));
    }
}
