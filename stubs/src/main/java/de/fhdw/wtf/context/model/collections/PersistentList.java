// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.Anything;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.util.Iterator;

/**
 * A list of the model that also links each element it holds in the database. One that a factory made reads its
 * elements from its links when first used.
 */
public class PersistentList<T extends Anything> extends MutableList<T> {

    private static final String LINKS = "de.fhdw.wtf.context.model.collections.PersistentList.links";

    private boolean loaded = getObject() != null;

    @Override
    public void insert(final T element) {
        load();
        super.insert(element);
        TransactionManager.getContext().set(getObject(), LINKS, ((AnyType) element).getObject());
    }

    @Override
    public Iterator<T> iterator() {
        load();
        return super.iterator();
    }

    @Override
    public boolean contains(final T element) {
        load();
        return super.contains(element);
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!this.loaded) {
            this.loaded = true;
            final PersistenceContext context = TransactionManager.getContext();
            for (final Object link : context.get(getObject(), LINKS)) {
                super.insert((T) context.objectFor((UserObject) ((Tuple<?, ?>) link).getSecond()));
            }
        }
    }
}
