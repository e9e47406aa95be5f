/*
 * Supplies the UserObjectFactory base with new IBAN_Finder objects via createSpecificUserType;
 * create builds one factory lazily and reuses it.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.IBAN_Finder;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class IBAN_FinderFactory extends UserObjectFactory
{
	/**
	 * Null until the first create call, then holds the factory that all later calls return.
	 */
	private static IBAN_FinderFactory instance = null;
	
	/**
	 * Synchronized so that concurrent first calls cannot create a second factory.
	 */
	public static synchronized IBAN_FinderFactory create()
	{
		if (IBAN_FinderFactory.instance == null)
		{
			IBAN_FinderFactory.instance = new IBAN_FinderFactory();
		}
		
		return IBAN_FinderFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new IBAN_Finder();
	}
}
