// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.meta;

/**
 * The type of integer values.
 */
public final class IntegerType extends Type {

    private static final IntegerType INSTANCE = new IntegerType();

    private IntegerType() {}

    public static IntegerType getInstance() {
        return INSTANCE;
    }
}
