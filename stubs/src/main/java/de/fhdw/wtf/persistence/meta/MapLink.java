// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A link of a map association: its owner and the key under which it stands.
 */
public class MapLink {

    private final UserObject owner;
    private final UserObject key;

    public MapLink(final UserObject owner, final UserObject key) {
        this.owner = owner;
        this.key = key;
    }

    public UserObject getOwner() {
        return this.owner;
    }

    public UserObject getKey() {
        return this.key;
    }
}
