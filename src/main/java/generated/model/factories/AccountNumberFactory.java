/*
 * Supplies the UserObjectFactory base with new AccountNumber objects through
 * createSpecificUserType; create lazily builds one factory and reuses it.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.AccountNumber;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class AccountNumberFactory extends UserObjectFactory
{
	private static AccountNumberFactory instance = null;
	
	/**
	 * The lock stops concurrent first calls from each seeing null and creating separate factories.
	 */
	public static synchronized AccountNumberFactory create()
	{
		if (AccountNumberFactory.instance == null)
		{
			AccountNumberFactory.instance = new AccountNumberFactory();
		}
		
		return AccountNumberFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor gets null, so the object is made without that argument's value.
		return new AccountNumber(null);
	}
}
