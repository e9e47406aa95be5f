/*
 * Supplies the application-specific hooks of an ApplicationStarter subclass: an empty activity
 * registration, one object factory registered per model type, and constant strings naming the
 * resource location, the application and database property files and a model prefix. Each hook
 * only registers or returns fixed values. Changing the model therefore means keeping the type-name
 * strings and factory instances here in step with the generated classes.
 */
package core.application;

import de.fhdw.wtf.context.core.ApplicationStarter;
import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.facade.TypeManager;

import generated.model.factories.AccountFactory;
import generated.model.factories.AccountNumberFactory;
import generated.model.factories.BankidentifierFactory;
import generated.model.factories.CityFactory;
import generated.model.factories.CountryFactory;
import generated.model.factories.GlobalTelefonbuchFactory;
import generated.model.factories.HausFactory;
import generated.model.factories.IBAN_FinderFactory;
import generated.model.factories.NatuerlichePersonFactory;
import generated.model.factories.PersonGroupsFactory;
import generated.model.factories.PostfachFactory;
import generated.model.factories.TelefonFactory;
import generated.model.factories.TelefonbuchFactory;
import generated.model.factories.TelefonbuchMitPersonAlsKeyFactory;
import generated.model.factories.TelefonbuecherFactory;

/**
 * Contains application specific methods that the framework calls automatically. Similar to the static void main()
 * method.
 */
public class MyApplicationStarter extends ApplicationStarter {

	@Override
	protected void registerActivities() {
		// no activities to register
	}

	/**
	 * Pairs each fully qualified model type name with a new factory instance through the given
	 * typeManager. The calls run in order with no catch, so if one throws
	 * TypeOrAssociationNotFoundException, the later types stay unregistered and the exception goes
	 * to the caller.
	 */
	@Override
	protected void registerTypeFactories(ObjectFactoryProvider factoryProvider, TypeManager typeManager)
			throws TypeOrAssociationNotFoundException {
		// register object factories
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Haus", new HausFactory());
		// Every name is the package generated.model.de.fhdw.partner plus the class's simple name,
		// and each factory is that class name with a Factory suffix. Renaming or moving a model
		// class therefore requires editing both parts of its line.
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.NatuerlichePerson", new NatuerlichePersonFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Postfach", new PostfachFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Telefon", new TelefonFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Telefonbuch", new TelefonbuchFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Account", new AccountFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.AccountNumber", new AccountNumberFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Bankidentifier", new BankidentifierFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.City", new CityFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Country", new CountryFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.GlobalTelefonbuch", new GlobalTelefonbuchFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.IBAN_Finder", new IBAN_FinderFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.PersonGroups", new PersonGroupsFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey", new TelefonbuchMitPersonAlsKeyFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Telefonbuecher", new TelefonbuecherFactory());
	}

	@Override
	protected String getResourcesPathJava() {
		// This is a relative path, so wherever it is used as a file path it resolves against the
		// process's working directory.
		return "src/main/resources";
	}

	@Override
	protected String getResourcesPathServer() {
		return ""; // don't modify
	}

	@Override
	protected String getApplicationConfigFileName() {
		return "application.properties"; // name of the constants file
	}

	@Override
	protected String getDatabaseConfigFileName() {
		// Database settings are kept in a properties file separate from the application settings
		// above.
		return "oracle.properties"; // name of the database constants file
	}

	@Override
	protected String getModelPrefix() {
		return ""; // don't modify
	}
}
