/*
 * Supplies the UserObjectFactory base with new TelefonbuchMitPersonAlsKey objects via
 * createSpecificUserType; create lazily builds one factory and returns that same factory on every
 * later call.
 */
package generated.model.factories;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;

import generated.model.de.fhdw.partner.TelefonbuchMitPersonAlsKey;

/**
 * DB-Aspekt Factory erzeugt und speichert 
 */
public class TelefonbuchMitPersonAlsKeyFactory extends UserObjectFactory
{
	/**
	 * Stays null until create first runs; after that assignment it is never reset here.
	 */
	private static TelefonbuchMitPersonAlsKeyFactory instance = null;
	
	/**
	 * Synchronized because, without the lock, simultaneous first calls could each pass the null
	 * check and create their own factory.
	 */
	public static synchronized TelefonbuchMitPersonAlsKeyFactory create()
	{
		if (TelefonbuchMitPersonAlsKeyFactory.instance == null)
		{
			TelefonbuchMitPersonAlsKeyFactory.instance = new TelefonbuchMitPersonAlsKeyFactory();
		}
		
		return TelefonbuchMitPersonAlsKeyFactory.instance;
	}

	@Override
	protected AnyType createSpecificUserType()
	{
		return new TelefonbuchMitPersonAlsKey();
	}
}
