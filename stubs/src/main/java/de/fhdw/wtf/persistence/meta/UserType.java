// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A type of the model, named by its Java class's full name.
 */
public class UserType extends Type {

    private final String name;

    public UserType(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
