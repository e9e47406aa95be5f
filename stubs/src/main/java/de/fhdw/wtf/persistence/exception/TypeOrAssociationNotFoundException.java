// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.exception;

/**
 * Signals that no type or association is registered under a name.
 */
public class TypeOrAssociationNotFoundException extends PersistenceException {

    private static final long serialVersionUID = 1L;

    public TypeOrAssociationNotFoundException(final String name) {
        super("No type or association named " + name);
    }
}
