/*
 * Builds the database schema before each TestAnyTypeId test and supplies a PersonService bound to
 * it. setUp runs the inherited setup first, then registers user types through the class facade: a
 * service type, an AnyType root, the person and partner types, and collection types together with
 * their persistent implementations. Specializations are declared and finalizeSpecialization is
 * called before any association is created. The associations then link the collections to AnyType,
 * and each person to a collection and to a string name.
 */
package test.integration;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.meta.StringType;
import de.fhdw.wtf.persistence.meta.UserType;

import generated.model.de.fhdw.partner.service.PersonService;

import org.junit.Before;

public class TestAnyTypeIdWithDB extends TestAnyTypeId {
    /**
     * Type handles kept from setUp to wire up specializations and associations; mutableSet holds
     * the type registered under the MutableList name.
     */
    private UserType natuerlichePerson;
    private UserType mutableSet;
    private UserType persistentList;
    private UserType mutableMap;
    private UserType persistentMap;
    private UserType anyType;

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
    public void setUp() throws Exception {
        super.setUp();
        initializeTypesAndSpecializationAndAssociations();
    }

    /**
     * All specializations are declared before finalizeSpecialization and all associations after
     * it; the Haus type is registered last.
     */
    protected void initializeTypesAndSpecializationAndAssociations()
            throws PersistenceException {
        //TypeService Init Start
        getTestBase().getClassFacade().createUserType("generated.model.de>fhdw>partner>service>PersonService", false, true);
        //TypeService Init End

        // create a few AnyType
        anyType = getTestBase().getClassFacade().createUserType("AnyType", true, false);

        // create a few types
        natuerlichePerson = getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.NatuerlichePerson", false, false);

        //TypeService Init Start
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Postfach", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Telefon", false, false);
        getTestBase().getClassFacade().createUserType("generated.model.de.fhdw.partner.Telefonbuch", false, false);
        //TypeService Init End

        // create a few abstract types --> Implementation Classes
        mutableSet = getTestBase().getClassFacade().createUserType("de>fhdw>wtf>context>model>collections>MutableList", true, false);
        persistentList = getTestBase().getClassFacade().createUserType("de.fhdw.wtf.context.model.collections.PersistentList", false, false);
        mutableMap = getTestBase().getClassFacade().createUserType("de.fhdw.wtf.context.model.collections.MutableMap", true, false);
        persistentMap = getTestBase().getClassFacade().createUserType("de.fhdw.wtf.context.model.collections.PersistentMap", false, false);

        // create specializations between the mutable collection types and their persistent implementations
        getTestBase().getClassFacade().createSpecializationBetween(mutableSet, persistentList);
        getTestBase().getClassFacade().createSpecializationBetween(mutableMap, persistentMap);

        // any type --> mutable collection types
        getTestBase().getClassFacade().createSpecializationBetween(anyType, mutableSet);
        getTestBase().getClassFacade().createSpecializationBetween(anyType, mutableMap);

        // abstract type specializations end here
        getTestBase().getClassFacade().finalizeSpecialization();

        //AggregationAssociations Init Start
        getTestBase().getClassFacade().createUnidirectionalAssociation("links", false, false, mutableSet, anyType);
        // Map association reusing the name "links", with AnyType in both type positions after the
        // map type.
        getTestBase().getClassFacade().createMapAssociation("links", false, mutableMap, anyType, anyType);
        //AggregationAssociations Init End

        // create associations for anytype
        getTestBase().getClassFacade().createUnidirectionalAssociation("kanal", false, true, natuerlichePerson, mutableSet);

        // "name" points at the built-in string type rather than a user type.
        getTestBase().getClassFacade().createUnidirectionalAssociation("name", true, true, natuerlichePerson, StringType.getInstance());

        getTestBase().getClassFacade().createUserType("generated.model.de>fhdw>partner>Haus", false, false);
    }

    @Override
    protected PersonService getPersonService() throws PersistenceException {
        // Same pattern as in the cache tests: adhoc context, construct the service, commit at
        // once.
        TransactionManager.setContext(new PersistenceContext(getTestBase().getObjectFacade(), getTestBase().getObjectFacade().provideAdhocTransaction()));
        PersonService service = new PersonService();
        TransactionManager.commit();
        return service;
    }
}
