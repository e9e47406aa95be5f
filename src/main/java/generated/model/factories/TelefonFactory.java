/*
 * Supplies the UserObjectFactory base with new Telefon objects via createSpecificUserType; create
 * builds one factory lazily and returns it afterwards.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Telefon;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class TelefonFactory extends UserObjectFactory
{
	private static TelefonFactory instance = null;
	
	/**
	 * Synchronized so that concurrent first calls cannot create two factories.
	 */
	public static synchronized TelefonFactory create()
	{
		if (TelefonFactory.instance == null)
		{
			TelefonFactory.instance = new TelefonFactory();
		}
		
		return TelefonFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor receives null rather than a value.
		return new Telefon(null);
	}
}
