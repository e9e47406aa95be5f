// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

import de.fhdw.wtf.context.core.PersistenceContext;
import de.fhdw.wtf.context.core.TransactionManager;
import de.fhdw.wtf.persistence.meta.UserObject;

import java.util.HashSet;
import java.util.Set;

/**
 * An object of the model, kept in the database as a user object of its class's type. Made outside a factory, it
 * creates its user object in the current context and enters that context's cache.
 */
public abstract class AnyType implements Anything {

    UserObject object;
    /** the names of the associations whose value the fields hold in memory */
    final Set<String> valid = new HashSet<>();

    protected AnyType() {
        if (!AnyTypeDbAspect.ajc$cflowCounter$0.isValid()) {
            final PersistenceContext context = TransactionManager.getContext();
            this.object = context.create(getClass().getName());
            context.getCache().put(this.object.getId(), this);
        }
    }

    public UserObject getObject() {
        return this.object;
    }

    public Long getId() {
        return this.object.getId();
    }
}
