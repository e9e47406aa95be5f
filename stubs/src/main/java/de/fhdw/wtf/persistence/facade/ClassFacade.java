// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.Type;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Defines the types, specializations and associations of the model in the registry. Defining one that exists
 * already keeps the one there.
 */
public class ClassFacade {

    private final IDManager registry = IDManager.instance();

    /**
     * Nothing to prepare: the registry is kept in memory.
     */
    public void initialize() {
    }

    /**
     * @param name the Java class's full name; '>' is taken as the package separator
     */
    public UserType createUserType(final String name, final boolean isAbstract, final boolean transaction) {
        return this.registry.types.computeIfAbsent(name.replace('>', '.'), UserType::new);
    }

    public void createSpecializationBetween(final UserType supertype, final UserType subtype) {
        this.registry.supertypes.computeIfAbsent(subtype, type -> new HashSet<>()).add(supertype);
    }

    /**
     * Gives each type all its supertypes, those of its supertypes included; ends on cycles.
     */
    public void finalizeSpecialization() {
        for (final Set<UserType> supertypes : this.registry.supertypes.values()) {
            final Deque<UserType> open = new ArrayDeque<>(supertypes);
            while (!open.isEmpty()) {
                for (final UserType next : Set.copyOf(this.registry.supertypes.getOrDefault(open.pop(), Set.of()))) {
                    if (supertypes.add(next)) {
                        open.push(next);
                    }
                }
            }
        }
    }

    /**
     * @return the association named "owner's name.name"
     */
    public UnidirectionalAssociation createUnidirectionalAssociation(final String name, final boolean essential,
            final boolean unique, final UserType owner, final Type target) {
        return this.registry.associations.computeIfAbsent(owner.getName() + "." + name,
                fullName -> new UnidirectionalAssociation(fullName, unique));
    }

    /**
     * @return the map association named "owner's name.name"
     */
    public MapAssociation createMapAssociation(final String name, final boolean essential, final UserType owner,
            final Type target, final Type keyType) {
        return this.registry.mapAssociations.computeIfAbsent(owner.getName() + "." + name, MapAssociation::new);
    }

    /**
     * Removes all types, specializations and associations.
     */
    public void clear() {
        this.registry.clearInformation();
    }
}
