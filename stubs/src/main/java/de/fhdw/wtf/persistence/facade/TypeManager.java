// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.exception.TypeOrAssociationNotFoundException;
import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserType;

/**
 * Finds types and associations by name in the live registry, so that those defined later are found too.
 */
public class TypeManager {

    public UserType getTypeForName(final String name) throws TypeOrAssociationNotFoundException {
        return found(IDManager.instance().types.get(name), name);
    }

    public UnidirectionalAssociation getUnidirectionalAssociationForName(final String name)
            throws TypeOrAssociationNotFoundException {
        return found(IDManager.instance().associations.get(name), name);
    }

    public MapAssociation getMapAssociationForName(final String name) throws TypeOrAssociationNotFoundException {
        return found(IDManager.instance().mapAssociations.get(name), name);
    }

    private static <T> T found(final T typeOrAssociation, final String name) throws TypeOrAssociationNotFoundException {
        if (typeOrAssociation == null) {
            throw new TypeOrAssociationNotFoundException(name);
        }
        return typeOrAssociation;
    }
}
