/*
 * Supplies the UserObjectFactory base with new PersonGroups objects via createSpecificUserType;
 * create lazily builds one factory and then reuses it.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.PersonGroups;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class PersonGroupsFactory extends UserObjectFactory
{
	/**
	 * Null until create first runs; after that it holds the factory every call returns.
	 */
	private static PersonGroupsFactory instance = null;
	
	/**
	 * Synchronized so that simultaneous first calls cannot produce two factories.
	 */
	public static synchronized PersonGroupsFactory create()
	{
		if (PersonGroupsFactory.instance == null)
		{
			PersonGroupsFactory.instance = new PersonGroupsFactory();
		}
		
		return PersonGroupsFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new PersonGroups();
	}
}
