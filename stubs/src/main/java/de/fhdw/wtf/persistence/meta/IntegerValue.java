// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * An integer value of the database.
 */
public class IntegerValue extends Value {

    private final long value;

    public IntegerValue(final long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }
}
