// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.core;

import de.fhdw.wtf.context.exception.FrameworkException;
import de.fhdw.wtf.context.model.AnyType;
import de.fhdw.wtf.context.model.UserObjectFactory;
import de.fhdw.wtf.context.model.collections.PersistentList;
import de.fhdw.wtf.context.model.collections.PersistentMap;
import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.facade.TypeManager;
import de.fhdw.wtf.persistence.meta.UserObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the objects of the model for user objects of the database, each by the factory registered for its type.
 */
public final class ObjectFactoryProvider {

    private static final ObjectFactoryProvider INSTANCE = new ObjectFactoryProvider();

    private final Map<String, UserObjectFactory> factories = new HashMap<>();

    private ObjectFactoryProvider() {
        this.factories.put(PersistentList.class.getName(), new UserObjectFactory() {
            @Override
            protected AnyType createSpecificUserType() {
                return new PersistentList<>();
            }
        });
        this.factories.put(PersistentMap.class.getName(), new UserObjectFactory() {
            @Override
            protected AnyType createSpecificUserType() {
                return new PersistentMap<>();
            }
        });
    }

    public static ObjectFactoryProvider instance() {
        return INSTANCE;
    }

    public void registerTypeFactory(final TypeManager typeManager, final String typeName,
            final UserObjectFactory factory) throws TypeOrAssociationNotFoundException {
        this.factories.put(typeManager.getTypeForName(typeName).getName(), factory);
    }

    public AnyType createObject(final UserObject object) {
        final UserObjectFactory factory = this.factories.get(object.getType().getName());
        if (factory == null) {
            throw new FrameworkException("No factory is registered for " + object.getType().getName());
        }
        return factory.create(object);
    }
}
