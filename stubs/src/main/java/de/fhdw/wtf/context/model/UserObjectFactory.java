// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.context.model;

import de.fhdw.wtf.persistence.meta.UserObject;

/**
 * Makes the object of the model of one type for a user object of the database.
 */
public abstract class UserObjectFactory {

    protected abstract AnyType createSpecificUserType();

    /**
     * Makes the object while the aspect's control flow counter is raised, so that its constructor creates no user
     * object and stores no field, then gives it the user object.
     */
    public final AnyType create(final UserObject object) {
        final AnyType result;
        AnyTypeDbAspect.ajc$cflowCounter$0.inc();
        try {
            result = createSpecificUserType();
        } finally {
            AnyTypeDbAspect.ajc$cflowCounter$0.dec();
        }
        result.object = object;
        return result;
    }
}
