// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.core;

import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.facade.ObjectFacade;
import de.fhdw.wtf.persistence.facade.TypeManager;
import de.fhdw.wtf.persistence.meta.AdhocTransaction;
import de.fhdw.wtf.persistence.meta.MapLink;
import de.fhdw.wtf.persistence.meta.Object;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A transaction of the model: reaches the database by the names of types and associations, and keeps the objects of
 * the model that it made or read, by id.
 */
public class PersistenceContext {

    private final ObjectFacade objectFacade;
    private final AdhocTransaction transaction;
    private final Map<Long, AnyType> cache = new HashMap<>();

    public PersistenceContext(final ObjectFacade objectFacade, final AdhocTransaction transaction) {
        this.objectFacade = objectFacade;
        this.transaction = transaction;
    }

    public UserObject create(final String typeName) {
        return call(() -> this.objectFacade.create(types().getTypeForName(typeName), this.transaction));
    }

    /**
     * @return the owner's links of the association as tuples whose second is the target
     */
    @SuppressWarnings("rawtypes")
    public Collection get(final Object owner, final String associationName) {
        return call(() -> this.objectFacade.get((UserObject) owner,
                types().getUnidirectionalAssociationForName(associationName), this.transaction));
    }

    public void set(final Object owner, final String associationName, final UserObject target) {
        call(() -> {
            this.objectFacade.set((UserObject) owner, types().getUnidirectionalAssociationForName(associationName),
                    target, this.transaction);
            return null;
        });
    }

    public void set(final Object owner, final String associationName, final String target) {
        call(() -> {
            this.objectFacade.set((UserObject) owner, types().getUnidirectionalAssociationForName(associationName),
                    target, this.transaction);
            return null;
        });
    }

    public void set(final Object owner, final String associationName, final Long target) {
        call(() -> {
            this.objectFacade.set((UserObject) owner, types().getUnidirectionalAssociationForName(associationName),
                    target, this.transaction);
            return null;
        });
    }

    public void put(final Object owner, final String associationName, final UserObject target, final UserObject key) {
        call(() -> {
            this.objectFacade.put((UserObject) owner, types().getMapAssociationForName(associationName), target, key,
                    this.transaction);
            return null;
        });
    }

    public Collection<Tuple<MapLink, Object>> get(final Object owner, final String associationName,
            final UserObject key) {
        return call(() -> this.objectFacade.get((UserObject) owner, types().getMapAssociationForName(associationName),
                key, this.transaction));
    }

    /**
     * @return the owners whose string association holds value
     */
    public Collection<UserObject> find(final String associationName, final String value) {
        return call(() -> this.objectFacade.find(types().getUnidirectionalAssociationForName(associationName), value,
                this.transaction));
    }

    public Map<Long, AnyType> getCache() {
        return this.cache;
    }

    public void commit() {
        call(() -> {
            this.objectFacade.commit(this.transaction);
            return null;
        });
    }

    /**
     * @return the cached object of the model for a user object, or the one that its factory makes, then cached
     */
    public AnyType objectFor(final UserObject object) {
        AnyType result = this.cache.get(object.getId());
        if (result == null) {
            result = ObjectFactoryProvider.instance().createObject(object);
            this.cache.put(object.getId(), result);
        }
        return result;
    }

    private TypeManager types() {
        return this.objectFacade.getTypeManager();
    }

    private interface Access<T> {
        T run() throws PersistenceException;
    }

    private static <T> T call(final Access<T> access) {
        try {
            return access.run();
        } catch (final PersistenceException e) {
            throw new FrameworkException(e.getMessage());
        }
    }
}
