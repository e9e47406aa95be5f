// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * A string value of the database.
 */
public class StringValue extends Value {

    private final String value;

    public StringValue(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
