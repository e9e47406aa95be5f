/*
 * Supplies the UserObjectFactory base with new Account objects through createSpecificUserType;
 * create builds one factory on its first call and returns it again afterwards.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Account;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class AccountFactory extends UserObjectFactory
{
	private static AccountFactory instance = null;
	
	/**
	 * Synchronized so that two threads finding instance null at once cannot build two factories.
	 */
	public static synchronized AccountFactory create()
	{
		if (AccountFactory.instance == null)
		{
			AccountFactory.instance = new AccountFactory();
		}
		
		return AccountFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new Account();
	}
}
