/*
 * Declares the Account model type, an AnyType subclass without own members.
 */
package generated.model.de.fhdw.partner;

import de.fhdw.wtf.context.model.AnyType;

public class Account extends AnyType {}
