/*
 * Prepares an Oracle-backed test environment around each test. Before a test it resets the
 * database schema and the IDManager state, registers a fixed model of user types, specializations
 * and associations through a ClassFacade, then starts the application standalone and keeps the
 * resulting ObjectFacade for the tests to use. After a test it empties the object, value, link and
 * transaction tables in one JDBC batch, clears the ClassFacade and disconnects. setUp drives the
 * sequence: connect, reset, initialize, define the model, finalizeSpecialization, disconnect,
 * start. The classFacade field is shared by setUp and tearDown, so tearDown depends on setUp
 * having got far enough to assign it.
 */
package test.integration;

import de.fhdw.wtf.context.core.ApplicationContainer;
import de.fhdw.wtf.context.core.ApplicationStarter;
import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.facade.ClassFacade;
import de.fhdw.wtf.persistence.facade.DatabaseManager;
import de.fhdw.wtf.persistence.facade.IDManager;
import de.fhdw.wtf.persistence.facade.ObjectFacade;
import de.fhdw.wtf.persistence.facade.OracleDataBasePreparator;
import de.fhdw.wtf.persistence.facade.OracleDatabaseManager;
import de.fhdw.wtf.persistence.facade.OracleObjectFacadeImplementation;
import de.fhdw.wtf.persistence.meta.IntegerType;
import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.StringType;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserType;
import de.fhdw.wtf.persistence.utils.PropertiesReaderFactory;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;

/**
 * Test base that pairs each test with a freshly reset Oracle database and a started application;
 * test classes obtain it through genTestBase and reach the persistence layer through the two
 * getters.
 */
public class TestBaseWithDB extends TestBase {

    /**
     * Assigned in setUp from the Oracle manager and used again in tearDown; it stays null if setUp
     * fails before that assignment, and tearDown would then throw when it calls clear.
     */
    private ClassFacade classFacade;
    /**
     * Taken from the ApplicationContainer only after the application has started, not from the
     * manager that built the schema, so it belongs to the running application.
     */
    private ObjectFacade objectFacade;

    /**
     * Handles returned by createUserType, kept so that the specialization and association calls
     * below can refer to types created earlier in the same method.
     */
    private UserType personService;
    private UserType hausService;
    private UserType anyType;
    private UserType mutableList;
    private UserType mutableMap;
    private UserType persistentList;
    private UserType persistentMap;
    private UserType account;
    private UserType accountNumber;
    private UserType bankidentifier;
    private UserType city;
    private UserType country;
    private UserType globalTelefonbuch;
    private UserType ibanFinder;
    private UserType kommunikationskanal;
    private UserType natuerlichePerson;
    private UserType personGroups;
    private UserType postfach;
    private UserType telefon;
    private UserType telefonbuch;
    private UserType telefonbuchMitPersonAlsKey;
    private UserType telefonbuecher;
    private UserType haus;
    
    /**
     * Handles for the associations defined below; names repeat across owners, for example "id" on
     * accountNumber and bankidentifier, "name" on four owners and "eintraege" on three.
     */
    private UnidirectionalAssociation mutableSetLinks;
    private MapAssociation mutableMapLinks;
    private UnidirectionalAssociation accountNumberId;
    private UnidirectionalAssociation bankidentifierId;
    private UnidirectionalAssociation cityName;
    private UnidirectionalAssociation countryName;
    private UnidirectionalAssociation globalTelefonbuchTelefonbuchMapsPerCity;
    private UnidirectionalAssociation ibanFinderAccountTree;
    private UnidirectionalAssociation natuerlichePersonName;
    private UnidirectionalAssociation natuerlichePersonKanal;
    private UnidirectionalAssociation personGroupsPersonGroups;
    private UnidirectionalAssociation postfachStadt;
    private UnidirectionalAssociation postfachNr;
    private UnidirectionalAssociation telefonNr;
    private UnidirectionalAssociation telefonbuchEintraege;
    private UnidirectionalAssociation telefonbuchMitPersonAlsKeyEintraege;
    private UnidirectionalAssociation telefonbuecherEintraege;
    private UnidirectionalAssociation wohnhaft;
    private UnidirectionalAssociation hausNummer;
    
    public ClassFacade getClassFacade() {
        return classFacade;
    }

    public ObjectFacade getObjectFacade() {
        return objectFacade;
    }

    /**
     * Registers the whole test model in three phases (types, specializations, associations); the
     * phase order matters because the later calls take the UserType handles created first. It must
     * run after classFacade.initialize() and before finalizeSpecialization(), as setUp calls it. A
     * PersistenceException from any ClassFacade call stops the method, so the definitions after
     * the failing call are not created.
     */
    protected void initializeTypesAndSpecializationAndAssociations()
            throws PersistenceException {
        
        // types
        this.personService = this.classFacade.createUserType("generated.model.de>fhdw>partner>service>PersonService", false, true); //$NON-NLS-1$
        this.hausService = this.classFacade.createUserType("generated.model.de>fhdw>partner>service>HausService", false, true); //$NON-NLS-1$
        this.anyType = this.classFacade.createUserType("AnyType", true, false); //$NON-NLS-1$
        this.account = this.classFacade.createUserType("generated.model.de>fhdw>partner>Account", false, false); //$NON-NLS-1$
        this.accountNumber = this.classFacade.createUserType("generated.model.de>fhdw>partner>AccountNumber", false, false); //$NON-NLS-1$
        this.bankidentifier = this.classFacade.createUserType("generated.model.de>fhdw>partner>Bankidentifier", false, false); //$NON-NLS-1$
        this.city = this.classFacade.createUserType("generated.model.de>fhdw>partner>City", false, false); //$NON-NLS-1$
        this.country = this.classFacade.createUserType("generated.model.de>fhdw>partner>Country", false, false); //$NON-NLS-1$
        this.globalTelefonbuch = this.classFacade.createUserType("generated.model.de>fhdw>partner>GlobalTelefonbuch", false, false); //$NON-NLS-1$
        this.ibanFinder = this.classFacade.createUserType("generated.model.de>fhdw>partner>IBAN_Finder", false, false); //$NON-NLS-1$
        // Unlike the other model types, this name is written with dots and passes true as its
        // first flag, like AnyType, MutableList and MutableMap.
        this.kommunikationskanal = this.classFacade.createUserType("generated.model.de.fhdw.partner.Kommunikationskanal", true, false); //$NON-NLS-1$
        this.natuerlichePerson = this.classFacade.createUserType("generated.model.de>fhdw>partner>NatuerlichePerson", false, false); //$NON-NLS-1$
        this.personGroups = this.classFacade.createUserType("generated.model.de>fhdw>partner>PersonGroups", false, false); //$NON-NLS-1$
        this.postfach = this.classFacade.createUserType("generated.model.de>fhdw>partner>Postfach", false, false); //$NON-NLS-1$
        this.telefon = this.classFacade.createUserType("generated.model.de>fhdw>partner>Telefon", false, false); //$NON-NLS-1$
        this.telefonbuch = this.classFacade.createUserType("generated.model.de>fhdw>partner>Telefonbuch", false, false); //$NON-NLS-1$
        this.telefonbuchMitPersonAlsKey = this.classFacade.createUserType("generated.model.de>fhdw>partner>TelefonbuchMitPersonAlsKey", false, false); //$NON-NLS-1$
        this.telefonbuecher = this.classFacade.createUserType("generated.model.de>fhdw>partner>Telefonbuecher", false, false); //$NON-NLS-1$
        this.haus = this.classFacade.createUserType("generated.model.de>fhdw>partner>Haus", false, false); //$NON-NLS-1$
        this.mutableList = this.classFacade.createUserType("de.fhdw.wtf.context.model.collections.MutableList", true, false); //$NON-NLS-1$
        this.persistentList = this.classFacade.createUserType("de.fhdw.wtf.context.model.collections.PersistentList", false, false); //$NON-NLS-1$
        this.mutableMap = this.classFacade.createUserType("de.fhdw.wtf.context.model.collections.MutableMap", true, false); //$NON-NLS-1$
        this.persistentMap = this.classFacade.createUserType("de.fhdw.wtf.context.model.collections.PersistentMap", false, false); //$NON-NLS-1$

        // specialization
        this.classFacade.createSpecializationBetween(this.kommunikationskanal, this.postfach);
        this.classFacade.createSpecializationBetween(this.kommunikationskanal, this.telefon);
        // The collection types are paired here, with the mutable type as the first argument and
        // its persistent counterpart as the second.
        this.classFacade.createSpecializationBetween(mutableList, persistentList);
        this.classFacade.createSpecializationBetween(mutableMap, persistentMap);
        
        // anyType is the first argument for the two mutable collections and for every model type
        // except postfach and telefon, which appear only with kommunikationskanal; personService
        // and hausService take part in no specialization.
        this.classFacade.createSpecializationBetween(this.anyType, this.mutableList);
        this.classFacade.createSpecializationBetween(this.anyType, this.mutableMap);
        this.classFacade.createSpecializationBetween(this.anyType, this.account);
        this.classFacade.createSpecializationBetween(this.anyType, this.accountNumber);
        this.classFacade.createSpecializationBetween(this.anyType, this.bankidentifier);
        this.classFacade.createSpecializationBetween(this.anyType, this.city);
        this.classFacade.createSpecializationBetween(this.anyType, this.country);
        this.classFacade.createSpecializationBetween(this.anyType, this.globalTelefonbuch);
        this.classFacade.createSpecializationBetween(this.anyType, this.ibanFinder);
        this.classFacade.createSpecializationBetween(this.anyType, this.kommunikationskanal);
        this.classFacade.createSpecializationBetween(this.anyType, this.natuerlichePerson);
        this.classFacade.createSpecializationBetween(this.anyType, this.personGroups);
        this.classFacade.createSpecializationBetween(this.anyType, this.telefonbuch);
        this.classFacade.createSpecializationBetween(this.anyType, this.telefonbuchMitPersonAlsKey);
        this.classFacade.createSpecializationBetween(this.anyType, this.telefonbuecher);
        this.classFacade.createSpecializationBetween(this.anyType, this.haus);

        // associations
        this.mutableSetLinks = this.classFacade.createUnidirectionalAssociation("links", false, false, persistentList, anyType); //$NON-NLS-1$
        this.mutableMapLinks = this.classFacade.createMapAssociation("links", false, persistentMap, anyType, anyType); //$NON-NLS-1$
        // Associations whose target is the IntegerType or StringType singleton pass true for both
        // flags, with hausNummer at the end as the exception.
        this.accountNumberId = this.classFacade.createUnidirectionalAssociation("id", true, true, accountNumber, IntegerType.getInstance()); //$NON-NLS-1$
        this.bankidentifierId = this.classFacade.createUnidirectionalAssociation("id", true, true, bankidentifier, IntegerType.getInstance());   //$NON-NLS-1$
        this.cityName = this.classFacade.createUnidirectionalAssociation("name", true, true, city, StringType.getInstance()); //$NON-NLS-1$
        this.countryName = this.classFacade.createUnidirectionalAssociation("name", true, true, country, StringType.getInstance());   //$NON-NLS-1$
        // Collection-valued associations point at mutableList or mutableMap as their target type,
        // never at the persistent subtypes.
        this.globalTelefonbuchTelefonbuchMapsPerCity = this.classFacade.createUnidirectionalAssociation("telefonbuchMapsPerCity", false, true, globalTelefonbuch, mutableMap); //$NON-NLS-1$
        this.ibanFinderAccountTree = this.classFacade.createUnidirectionalAssociation("accountTree", false, true, ibanFinder, mutableMap); //$NON-NLS-1$
        this.natuerlichePersonKanal = this.classFacade.createUnidirectionalAssociation("kanal", false, true, natuerlichePerson, mutableList); //$NON-NLS-1$
        this.natuerlichePersonName = this.classFacade.createUnidirectionalAssociation("name", true, true, natuerlichePerson, StringType.getInstance()); //$NON-NLS-1$
        this.personGroupsPersonGroups = this.classFacade.createUnidirectionalAssociation("personGroups", false, true, personGroups, mutableList); //$NON-NLS-1$
        this.postfachStadt = this.classFacade.createUnidirectionalAssociation("stadt", true, true, postfach, StringType.getInstance()); //$NON-NLS-1$
        this.postfachNr = this.classFacade.createUnidirectionalAssociation("nr", true, true, postfach, IntegerType.getInstance()); //$NON-NLS-1$
        this.telefonNr = this.classFacade.createUnidirectionalAssociation("nr", true, true, telefon, IntegerType.getInstance()); //$NON-NLS-1$
        this.telefonbuchEintraege = this.classFacade.createUnidirectionalAssociation("eintraege", false, true, telefonbuch, mutableMap); //$NON-NLS-1$
        this.telefonbuchMitPersonAlsKeyEintraege = this.classFacade.createUnidirectionalAssociation("eintraege", false, true, telefonbuchMitPersonAlsKey, mutableMap); //$NON-NLS-1$
        this.telefonbuecherEintraege = this.classFacade.createUnidirectionalAssociation("eintraege", false, true, telefonbuecher, mutableList); //$NON-NLS-1$
        // Links natuerlichePerson to a single haus directly rather than through a collection type.
        this.wohnhaft = this.classFacade.createUnidirectionalAssociation("wohnhaft", false, true, natuerlichePerson, haus); //$NON-NLS-1$
        this.hausNummer = this.classFacade.createUnidirectionalAssociation("hausNummer", false, true, haus, StringType.getInstance()); //$NON-NLS-1$

    }

    @Before
    @Override
    public void setUp() throws Exception {
        // The base class setup runs first, before any database work starts.
        super.setUp();
        
        // Datenbank zurücksetzen
        OracleDatabaseManager manager = OracleDatabaseManager.getInstance();
        // The connection settings are read from the Oracle properties reader and must be loaded
        // before connect can open a connection.
        manager.setConnectionConstantsFromFile(PropertiesReaderFactory
                .getInstance().getPropertiesReaderOracle());
        manager.connect();
        // The database and the ID files are reset before the class facade is initialized, so the
        // model is registered against empty state.
        resetDatabase(manager);
        resetIDManager();

        this.classFacade = manager.getClassFacade();
        // Must precede every createUserType call made in
        // initializeTypesAndSpecializationAndAssociations.
        this.classFacade.initialize();

        this.initializeTypesAndSpecializationAndAssociations();

        // Called only once all specializations have been declared, so it works on the complete
        // set.
        this.classFacade.finalizeSpecialization();

        // The schema-building connection is closed before the application starts standalone.
        manager.disconnect();

        ApplicationStarter starter = this.getApplicationStarter();
        // The starter comes from the inherited getApplicationStarter; the object facade can only
        // be fetched from the ApplicationContainer after this call.
        starter.startStandalone();

        this.objectFacade = ApplicationContainer.getInstance()
                .getDatabaseManager().getObjectFacade();

    }

    @After
    @Override
    public void tearDown() throws Exception {
        // Tabellen leeren und Verbindung schließen
        Connection connection = OracleDatabaseManager.getInstance()
                .getConnection();

        // Statements in a JDBC batch run in the order they were added, so the value, link and
        // access tables are emptied before the object tables and these before the transaction
        // tables.
        Statement statement = connection.createStatement();
        statement.addBatch("delete from Accessed"); //$NON-NLS-1$
        statement.addBatch("delete from String_Value"); //$NON-NLS-1$
        statement.addBatch("delete from Integer_value"); //$NON-NLS-1$
        statement.addBatch("delete from maplink"); //$NON-NLS-1$
        statement.addBatch("delete from link"); //$NON-NLS-1$
        statement.addBatch("delete from user_object"); //$NON-NLS-1$
        statement.addBatch("delete from object"); //$NON-NLS-1$
        statement.addBatch("delete from short_transaction"); //$NON-NLS-1$
        statement.addBatch("delete from long_transaction"); //$NON-NLS-1$
        statement.executeBatch();
        statement.close();

        // Clears the type registrations made in setUp before the connection is closed.
        this.classFacade.clear();
        OracleDatabaseManager.getInstance().disconnect();
    }

    /**
     * Either empties the existing tables, when the preparator reports a valid table structure, or
     * drops and recreates the whole schema; the procedure check runs on both paths, so procedures
     * are created only when missing.
     */
    private void resetDatabase(DatabaseManager database)
            throws PersistenceException, IOException {
        OracleDataBasePreparator prep = new OracleDataBasePreparator();
        boolean tableStructureValid = prep.isTableStructureValid();
        if (tableStructureValid) {
            this.clearTables(database);
        } else {
            prep.dropWholeSchema();
            prep.createWholeSchema();
        }
        boolean areProceduresCreated = prep.areProceduresCreated();
        if (!areProceduresCreated) {
            prep.createProcedures();
        }
    }

    /**
     * Deletes the two properties files, resolved against the process working directory, when they
     * exist, and then clears the IDManager's in-memory information, so both the files and the
     * in-memory state start out empty.
     */
    private void resetIDManager() {
        File filePersistAsoc = new File(
                "associations.properties"); //$NON-NLS-1$
        File filePersistType = new File(
                "types.properties"); //$NON-NLS-1$
        if (filePersistAsoc.exists()) {
            filePersistAsoc.delete();
        }
        if (filePersistType.exists()) {
            filePersistType.delete();
        }
        IDManager.instance()
                .clearInformation();
    }

    /**
     * The cast requires an OracleDatabaseManager, which setUp always passes; the object facade is
     * built only for its clear call, with null as its second argument, and the class facade is
     * cleared after it.
     */
    private void clearTables(DatabaseManager database) throws PersistenceException {
        new OracleObjectFacadeImplementation((OracleDatabaseManager) database, null).clear();
        database.getClassFacade().clear();
    }

}
