/*
 * Supplies the UserObjectFactory base with new City objects via createSpecificUserType; create
 * lazily builds one factory and returns it.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.City;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class CityFactory extends UserObjectFactory
{
	private static CityFactory instance = null;
	
	/**
	 * Synchronized so concurrent first calls cannot produce two factories.
	 */
	public static synchronized CityFactory create()
	{
		if (CityFactory.instance == null)
		{
			CityFactory.instance = new CityFactory();
		}
		
		return CityFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor receives null rather than a value.
		return new City(null);
	}
}
