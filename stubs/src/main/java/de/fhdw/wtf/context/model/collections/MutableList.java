// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Anything;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of the model, held in memory.
 */
public class MutableList<T extends Anything> extends AnyType implements Iterable<T> {

    private final List<T> elements = new ArrayList<>();

    public void insert(final T element) {
        this.elements.add(element);
    }

    @Override
    public Iterator<T> iterator() {
        return this.elements.iterator();
    }

    public boolean contains(final T element) {
        return this.elements.contains(element);
    }
}
