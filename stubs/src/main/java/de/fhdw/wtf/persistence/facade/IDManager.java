// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The registry of the types, associations and specializations that the class facade defined, by name.
 */
public final class IDManager {

    private static final IDManager INSTANCE = new IDManager();

    final Map<String, UserType> types = new HashMap<>();
    final Map<String, UnidirectionalAssociation> associations = new HashMap<>();
    final Map<String, MapAssociation> mapAssociations = new HashMap<>();
    /** each type's supertypes: the declared ones, and after finalizeSpecialization all of them */
    final Map<UserType, Set<UserType>> supertypes = new HashMap<>();

    private IDManager() {}

    public static IDManager instance() {
        return INSTANCE;
    }

    public void clearInformation() {
        this.types.clear();
        this.associations.clear();
        this.mapAssociations.clear();
        this.supertypes.clear();
    }
}
