// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A transaction of the database: what it changes is seen by others after its commit.
 */
public class AdhocTransaction {

    private final long id;

    public AdhocTransaction(final long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }
}
