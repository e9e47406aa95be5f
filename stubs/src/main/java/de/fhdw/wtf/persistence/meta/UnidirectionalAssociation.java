// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * An association from a user type to a type; a unique one holds one link for each owner.
 */
public class UnidirectionalAssociation {

    private final String name;
    private final boolean unique;

    public UnidirectionalAssociation(final String name, final boolean unique) {
        this.name = name;
        this.unique = unique;
    }

    public String getName() {
        return this.name;
    }

    public boolean isUnique() {
        return this.unique;
    }
}
