/*
 * Supplies the UserObjectFactory base with new Bankidentifier objects via createSpecificUserType;
 * create returns a single factory, built lazily.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.Bankidentifier;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class BankidentifierFactory extends UserObjectFactory
{
	/**
	 * Stays null until the first create call, then holds the factory every later call returns.
	 */
	private static BankidentifierFactory instance = null;
	
	public static synchronized BankidentifierFactory create()
	{
		if (BankidentifierFactory.instance == null)
		{
			BankidentifierFactory.instance = new BankidentifierFactory();
		}
		
		return BankidentifierFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		// The constructor argument is null, so no value is given at construction.
		return new Bankidentifier(null);
	}
}
