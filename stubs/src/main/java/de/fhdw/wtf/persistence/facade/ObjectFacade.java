// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.meta.AdhocTransaction;
import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.MapLink;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.meta.UserType;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.util.Collection;

/**
 * Stores objects, values, links and map links, each change within a transaction.
 */
public interface ObjectFacade {

    AdhocTransaction provideAdhocTransaction() throws PersistenceException;

    TypeManager getTypeManager();

    /**
     * Removes all objects, values, links, map links and transactions.
     */
    void clear() throws PersistenceException;

    UserObject create(UserType type, AdhocTransaction transaction) throws PersistenceException;

    /**
     * Links owner to target: the link replaces the owner's link of a unique association, and is added to those of
     * another.
     */
    void set(UserObject owner, UnidirectionalAssociation association, UserObject target, AdhocTransaction transaction)
            throws PersistenceException;

    void set(UserObject owner, UnidirectionalAssociation association, String target, AdhocTransaction transaction)
            throws PersistenceException;

    void set(UserObject owner, UnidirectionalAssociation association, long target, AdhocTransaction transaction)
            throws PersistenceException;

    /**
     * @return the owner's links of the association, in the order made: each link's id and its target, a UserObject,
     *         a StringValue or an IntegerValue
     */
    Collection<Tuple<Long, de.fhdw.wtf.persistence.meta.Object>> get(UserObject owner,
            UnidirectionalAssociation association, AdhocTransaction transaction) throws PersistenceException;

    /**
     * Links owner to target under key, in place of the link that stood under key.
     */
    void put(UserObject owner, MapAssociation association, UserObject target, UserObject key,
            AdhocTransaction transaction) throws PersistenceException;

    Collection<Tuple<MapLink, de.fhdw.wtf.persistence.meta.Object>> get(UserObject owner, MapAssociation association,
            UserObject key, AdhocTransaction transaction) throws PersistenceException;

    /**
     * @return the owners whose string association holds value
     */
    Collection<UserObject> find(UnidirectionalAssociation association, String value, AdhocTransaction transaction)
            throws PersistenceException;

    /**
     * Makes what the transaction changed seen by all; the transaction goes on.
     */
    void commit(AdhocTransaction transaction) throws PersistenceException;
}
