/*
 * Supplies the UserObjectFactory base with new Haus objects via createSpecificUserType; create
 * returns one lazily built factory.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Haus;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class HausFactory extends UserObjectFactory
{
	private static HausFactory instance = null;
	
	/**
	 * The lock keeps concurrent first calls from creating two factories.
	 */
	public static synchronized HausFactory create()
	{
		if (HausFactory.instance == null)
		{
			HausFactory.instance = new HausFactory();
		}
		
		return HausFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor gets null instead of a value.
		return new Haus(null);
	}
}
