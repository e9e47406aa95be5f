// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

import de.fhdw.wtf.persistence.meta.StringValue;

import java.util.Objects;

/**
 * A string of the model.
 */
public class Str {

    private final String value;

    public Str(final String value) {
        this.value = value;
    }

    public Str(final StringValue value) {
        this(value.getValue());
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Str && Objects.equals(this.value, ((Str) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public String toString() {
        return this.value;
    }
}
