/*
 * Supplies the UserObjectFactory base with new NatuerlichePerson objects via
 * createSpecificUserType; create returns one factory, built on its first call.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.NatuerlichePerson;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class NatuerlichePersonFactory extends UserObjectFactory
{
	private static NatuerlichePersonFactory instance = null;
	
	/**
	 * Synchronized because, without the lock, two threads could both see null and each assign a
	 * factory.
	 */
	public static synchronized NatuerlichePersonFactory create()
	{
		if (NatuerlichePersonFactory.instance == null)
		{
			NatuerlichePersonFactory.instance = new NatuerlichePersonFactory();
		}
		
		return NatuerlichePersonFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor gets null, so no value is supplied when the object is made.
		return new NatuerlichePerson(null);
	}
}
