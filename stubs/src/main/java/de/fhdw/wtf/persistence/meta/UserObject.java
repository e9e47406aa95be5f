// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * An object of a user type, known by its id.
 */
public class UserObject extends Object {

    private final long id;
    private final UserType type;

    public UserObject(final long id, final UserType type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return this.id;
    }

    public UserType getType() {
        return this.type;
    }

    /**
     * @return whether other is the same object of the database
     */
    public boolean isTheSameAs(final Object other) {
        return other instanceof UserObject && ((UserObject) other).id == this.id;
    }
}
