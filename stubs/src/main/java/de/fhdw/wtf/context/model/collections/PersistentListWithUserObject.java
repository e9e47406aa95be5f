// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model.collections;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.context.model.Anything;
import de.fhdw.wtf.persistence.meta.UserObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The objects of the model for user objects of the database, as a finder gives them: the current context's cached
 * ones, or those that their factories make.
 */
public class PersistentListWithUserObject<T extends Anything> implements ImmutableCollection<T> {

    private final List<T> elements = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PersistentListWithUserObject(final Collection<UserObject> objects) {
        final PersistenceContext context = TransactionManager.getContext();
        for (final UserObject object : objects) {
            this.elements.add((T) context.objectFor(object));
        }
    }

    @Override
    public Iterator<T> iterator() {
        return this.elements.iterator();
    }
}
