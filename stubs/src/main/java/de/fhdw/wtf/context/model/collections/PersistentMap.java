// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Anything;
import de.fhdw.wtf.persistence.meta.MapLink;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

/**
 * A map of the model that also puts each value in the database, as a map link keyed by the key's user object. A key
 * that it does not hold in memory is looked up in its map links.
 */
public class PersistentMap<K extends Anything, V extends Anything> extends MutableMap<K, V> {

    private static final String LINKS = "de.fhdw.wtf.context.model.collections.PersistentMap.links";

    @Override
    @SuppressWarnings("unchecked")
    public V get(final K key) {
        V value = super.get(key);
        if (value == null) {
            final PersistenceContext context = TransactionManager.getContext();
            for (final Tuple<MapLink, ?> link : context.get(getObject(), LINKS, ((AnyType) key).getObject())) {
                value = (V) context.objectFor((UserObject) link.getSecond());
                super.put(key, value);
            }
        }
        return value;
    }

    @Override
    public void put(final K key, final V value) {
        super.put(key, value);
        TransactionManager.getContext().put(getObject(), LINKS, ((AnyType) value).getObject(),
                ((AnyType) key).getObject());
    }
}
