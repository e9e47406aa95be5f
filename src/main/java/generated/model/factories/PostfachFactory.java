/*
 * Supplies the UserObjectFactory base with new Postfach objects via createSpecificUserType; create
 * returns one lazily built factory.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Postfach;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class PostfachFactory extends UserObjectFactory
{
	private static PostfachFactory instance = null;
	
	/**
	 * The lock keeps the null check and the assignment atomic across threads.
	 */
	public static synchronized PostfachFactory create()
	{
		if (PostfachFactory.instance == null)
		{
			PostfachFactory.instance = new PostfachFactory();
		}
		
		return PostfachFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// Both constructor arguments are null, so no values are given at construction.
		return new Postfach(null, null);
	}
}
