// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

import de.fhdw.wtf.persistence.meta.IntegerValue;

/**
 * An integer of the model.
 */
public class Int {

    final long value;

    public Int(final long value) {
        this.value = value;
    }

    public Int(final IntegerValue value) {
        this(value.getValue());
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Int && this.value == ((Int) other).value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return Long.toString(this.value);
    }
}
