// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Anything;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of the model, held in memory.
 */
public class MutableMap<K extends Anything, V extends Anything> extends AnyType {

    private final Map<K, V> entries = new HashMap<>();

    /**
     * @return the value put under key, or null
     */
    public V get(final K key) {
        return this.entries.get(key);
    }

    public void put(final K key, final V value) {
        this.entries.put(key, value);
    }
}
