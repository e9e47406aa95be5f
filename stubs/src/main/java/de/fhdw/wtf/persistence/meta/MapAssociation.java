// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * An association from a user type to a type whose links are found by a key.
 */
public class MapAssociation {

    private final String name;

    public MapAssociation(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
