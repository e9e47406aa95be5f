/*
 * Supplies the UserObjectFactory base with new Telefonbuecher objects via createSpecificUserType;
 * create builds one factory lazily and returns it afterwards.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Telefonbuecher;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class TelefonbuecherFactory extends UserObjectFactory
{
	/**
	 * Null until the first create call, then holds the factory that every later call returns.
	 */
	private static TelefonbuecherFactory instance = null;
	
	/**
	 * Synchronized so that concurrent first calls cannot build a second factory.
	 */
	public static synchronized TelefonbuecherFactory create()
	{
		if (TelefonbuecherFactory.instance == null)
		{
			TelefonbuecherFactory.instance = new TelefonbuecherFactory();
		}
		
		return TelefonbuecherFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new Telefonbuecher();
	}
}
