/*
 * Supplies the UserObjectFactory base with new GlobalTelefonbuch objects via
 * createSpecificUserType; create builds one factory on its first call and returns it after that.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.GlobalTelefonbuch;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class GlobalTelefonbuchFactory extends UserObjectFactory
{
	/**
	 * Null until create first runs; afterwards it holds the one factory that create hands out.
	 */
	private static GlobalTelefonbuchFactory instance = null;
	
	/**
	 * Synchronized so that two simultaneous first calls cannot each create a factory.
	 */
	public static synchronized GlobalTelefonbuchFactory create()
	{
		if (GlobalTelefonbuchFactory.instance == null)
		{
			GlobalTelefonbuchFactory.instance = new GlobalTelefonbuchFactory();
		}
		
		return GlobalTelefonbuchFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new GlobalTelefonbuch();
	}
}
