/*
 * Supplies the UserObjectFactory base with new Telefonbuch objects via createSpecificUserType;
 * create builds one factory on its first call and reuses it after that.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Telefonbuch;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class TelefonbuchFactory extends UserObjectFactory
{
	/**
	 * Null until the first create call, then holds the factory that later calls return.
	 */
	private static TelefonbuchFactory instance = null;
	
	/**
	 * Synchronized so that two threads cannot both see null and build separate factories.
	 */
	public static synchronized TelefonbuchFactory create()
	{
		if (TelefonbuchFactory.instance == null)
		{
			TelefonbuchFactory.instance = new TelefonbuchFactory();
		}
		
		return TelefonbuchFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new Telefonbuch();
	}
}
