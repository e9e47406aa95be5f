// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * The type of string values.
 */
public final class StringType extends Type {

    private static final StringType INSTANCE = new StringType();

    private StringType() {}

    public static StringType getInstance() {
        return INSTANCE;
    }
}
