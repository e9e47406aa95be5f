package core.application;

import de.fhdw.wtf.context.core.ApplicationStarter;
import de.fhdw.wtf.context.core.ObjectFactoryProvider;
import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.facade.TypeManager;

import generated.model.factories.HausFactory;
import generated.model.factories.NatuerlichePersonFactory;
import generated.model.factories.PostfachFactory;
import generated.model.factories.TelefonFactory;
import generated.model.factories.TelefonbuchFactory;

/**
 * Contains application specific methods that the framework calls automatically. Similar to the static void main()
 * method.
 */
public class MyApplicationStarter extends ApplicationStarter {

	@Override
	protected void registerActivities() {
		// no activities to register
	}

	@Override
	protected void registerTypeFactories(ObjectFactoryProvider factoryProvider, TypeManager typeManager)
			throws TypeOrAssociationNotFoundException {
		// register object factories
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Haus", new HausFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.NatuerlichePerson", new NatuerlichePersonFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Postfach", new PostfachFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Telefon", new TelefonFactory());
		factoryProvider.registerTypeFactory(typeManager, "generated.model.de.fhdw.partner.Telefonbuch", new TelefonbuchFactory());
	}

	@Override
	protected String getResourcesPathJava() {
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
		return "oracle.properties"; // name of the database constants file
	}

	@Override
	protected String getModelPrefix() {
		return ""; // don't modify
	}
}
