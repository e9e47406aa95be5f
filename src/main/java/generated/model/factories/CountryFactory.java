/*
 * Supplies the UserObjectFactory base with new Country objects via createSpecificUserType; create
 * returns one lazily built factory.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Country;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class CountryFactory extends UserObjectFactory
{
	private static CountryFactory instance = null;
	
	/**
	 * Synchronized because the null check and the assignment must not interleave between threads.
	 */
	public static synchronized CountryFactory create()
	{
		if (CountryFactory.instance == null)
		{
			CountryFactory.instance = new CountryFactory();
		}
		
		return CountryFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor gets null, leaving that argument unset.
		return new Country(null);
	}
}
