// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.utils;

/**
 * A pair of two values.
 */
public class Tuple<A, B> {

    private final A first;
    private final B second;

    public Tuple(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }
}
