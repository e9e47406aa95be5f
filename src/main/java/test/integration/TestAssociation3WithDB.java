/*
 * Tests a three-way map association with a TestBaseWithDB: a PersistentMap owner links an AnyType
 * key to an AnyType value. Setup registers the types, the association and the specializations,
 * installs a PersistenceContext on TransactionManager and creates two user objects. The tests then
 * look the association up by name and write and read back one link.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.MapLink;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.meta.UserType;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.util.Collection;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TestAssociation3WithDB extends IntegrationTestSuperClass
{
    private UserType anyType, someUserType, anotherUserType;

    // AnyZTypes
    private UserType persistentMap;

    // Associations
    private MapAssociation mapLinks;

    /**
     * Made in setUp for each test; the link stores anotherUserObject as key and someUserObject as
     * value.
     */
    private UserObject someUserObject, anotherUserObject;

    @Override
    protected TestBase genTestBase() {
        return new TestBaseWithDB();
    }

    @Override
    protected TestBaseWithDB getTestBase() {
        return (TestBaseWithDB) super.getTestBase();
    }

    @Override
    @Before
    public void setUp() throws Exception
    {
        // JUnit runs only this override and not the superclass's @Before method, so the base setup
        // must be called here first.
        super.setUp();
        initializeTypesAndSpecializationAndAssociations();
        // The context wraps the object facade and one ad hoc transaction, and every
        // TransactionManager.getContext call in the tests goes through it.
        TransactionManager.setContext(new PersistenceContext(getTestBase().getObjectFacade(), getTestBase().getObjectFacade().provideAdhocTransaction()));

        // Objects are created by type name, so these user types must already be registered above.
        someUserObject = TransactionManager.getContext().create("SomeUserType");
        anotherUserObject = TransactionManager.getContext().create("AnotherUserType");
    }

    /**
     * Registers types through the class facade; the association is named links on the
     * PersistentMap type, so it is found later as that type's full name followed by .links.
     */
    protected void initializeTypesAndSpecializationAndAssociations() throws PersistenceException
    {
        // create a anyType
        this.anyType = getTestBase().getClassFacade().createUserType("AnyType", false, false);

        // create a few types
        this.someUserType = getTestBase().getClassFacade().createUserType("SomeUserType", false, false);
        this.anotherUserType = getTestBase().getClassFacade().createUserType("AnotherUserType", false, false);

        // create a few abstract types --> Implementation Classes
        this.persistentMap = getTestBase().getClassFacade().createUserType("de.fhdw.wtf.context.model.collections.PersistentMap", false, false);

        // create associations for anytypes
        this.mapLinks = getTestBase().getClassFacade().createMapAssociation("links", false, this.persistentMap, this.anyType, this.anyType);

        // create specializations
        // any --> someUserType / anotherUserType
        getTestBase().getClassFacade().createSpecializationBetween(this.anyType, this.someUserType);
        // Making both user types subtypes of AnyType lets their objects fill the AnyType key and
        // value slots of the links association.
        getTestBase().getClassFacade().createSpecializationBetween(this.anyType, this.anotherUserType);

        // abstract type specializations end here
        getTestBase().getClassFacade().finalizeSpecialization();

        // create a few abstract types --> Implementation Classes
        this.persistentMap = getTestBase().getClassFacade().createUserType("de.fhdw.wtf.context.model.collections.PersistentList", false, false);

        //TypeService Init Start
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Haus", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.NatuerlichePerson", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Postfach", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Telefon", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Telefonbuch", false, false);
        //TypeService Init End
    }

    @Test
    public void testAssociation3Type() throws TypeOrAssociationNotFoundException {
        // The lookup name is the owner type's name followed by the association name links.
        MapAssociation association = getTestBase().getObjectFacade().getTypeManager().getMapAssociationForName("de.fhdw.wtf.context.model.collections.PersistentMap.links");
        // Because the variable is typed MapAssociation, this branch passes for any non-null
        // result, and a null falls through both checks to the final fail.
        if (association instanceof MapAssociation) {
            return;
        } else if ((Object) association instanceof UnidirectionalAssociation) {
            System.out.println("association is of type UnidirectionalAssociation (and not MapAssociation)");
            Assert.fail();
        } else {
            Assert.fail();
        }
    }

    @Test
    public void testCreateLink3() throws PersistenceException
    {
        final UserObject owner = TransactionManager.getContext().create("de.fhdw.wtf.context.model.collections.PersistentMap");

        // Going by the assertions below, the third argument is stored as the value and the fourth
        // as the key, and the read looks links up by that key.
        TransactionManager.getContext().put(owner, "de.fhdw.wtf.context.model.collections.PersistentMap.links", someUserObject, anotherUserObject);
        Collection<Tuple<MapLink, de.fhdw.wtf.persistence.meta.Object>> dbValue = TransactionManager.getContext().get(owner, "de.fhdw.wtf.context.model.collections.PersistentMap.links", anotherUserObject);

        // Exactly one link must come back; each tuple pairs the MapLink, which holds key and
        // owner, with the stored value.
        Assert.assertEquals(dbValue.size(), 1L);
        Assert.assertTrue(someUserObject.isTheSameAs(dbValue.iterator().next().getSecond()));
        Assert.assertTrue(anotherUserObject.isTheSameAs(dbValue.iterator().next().getFirst().getKey()));
        Assert.assertTrue(owner.isTheSameAs(dbValue.iterator().next().getFirst().getOwner()));
    }
}
