// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.exception.PersistenceException;
import de.fhdw.wtf.persistence.meta.AdhocTransaction;
import de.fhdw.wtf.persistence.meta.IntegerValue;
import de.fhdw.wtf.persistence.meta.MapAssociation;
import de.fhdw.wtf.persistence.meta.MapLink;
import de.fhdw.wtf.persistence.meta.StringValue;
import de.fhdw.wtf.persistence.meta.UnidirectionalAssociation;
import de.fhdw.wtf.persistence.meta.UserObject;
import de.fhdw.wtf.persistence.meta.UserType;
import de.fhdw.wtf.persistence.utils.Tuple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps objects, values, links and map links in the tables of the database. Statements that see only what the
 * transaction ?1 sees end in VISIBLE.
 */
public class OracleObjectFacadeImplementation implements ObjectFacade {

    private static final String VISIBLE =
            " and (created_by is null or created_by = ?1) and (removed_by is null or removed_by <> ?1)";

    private final OracleDatabaseManager database;
    private final TypeManager typeManager;

    public OracleObjectFacadeImplementation(final OracleDatabaseManager database, final TypeManager typeManager) {
        this.database = database;
        this.typeManager = typeManager;
    }

    @Override
    public AdhocTransaction provideAdhocTransaction() throws PersistenceException {
        final long id = nextId();
        this.database.execute("insert into short_transaction (id) values (?)", id);
        return new AdhocTransaction(id);
    }

    @Override
    public TypeManager getTypeManager() {
        return this.typeManager;
    }

    @Override
    public void clear() throws PersistenceException {
        for (final String table : OracleDataBasePreparator.TABLES.keySet()) {
            this.database.execute("delete from " + table);
        }
    }

    @Override
    public UserObject create(final UserType type, final AdhocTransaction transaction) throws PersistenceException {
        final long id = newObject();
        this.database.execute("insert into user_object (id, type) values (?, ?)", id, type.getName());
        return new UserObject(id, type);
    }

    @Override
    public void set(final UserObject owner, final UnidirectionalAssociation association, final UserObject target,
            final AdhocTransaction transaction) throws PersistenceException {
        link(owner, association, target.getId(), transaction);
    }

    @Override
    public void set(final UserObject owner, final UnidirectionalAssociation association, final String target,
            final AdhocTransaction transaction) throws PersistenceException {
        link(owner, association, newValue("String_Value", target), transaction);
    }

    @Override
    public void set(final UserObject owner, final UnidirectionalAssociation association, final long target,
            final AdhocTransaction transaction) throws PersistenceException {
        link(owner, association, newValue("Integer_value", target), transaction);
    }

    private void link(final UserObject owner, final UnidirectionalAssociation association, final long target,
            final AdhocTransaction transaction) throws PersistenceException {
        if (association.isUnique()) {
            this.database.execute("update link set removed_by = ?1 where owner = ?2 and association = ?3" + VISIBLE,
                    transaction.getId(), owner.getId(), association.getName());
        }
        this.database.execute("insert into link (id, association, owner, target, created_by) values (?, ?, ?, ?, ?)",
                nextId(), association.getName(), owner.getId(), target, transaction.getId());
    }

    @Override
    public Collection<Tuple<Long, de.fhdw.wtf.persistence.meta.Object>> get(final UserObject owner,
            final UnidirectionalAssociation association, final AdhocTransaction transaction)
            throws PersistenceException {
        final List<Tuple<Long, de.fhdw.wtf.persistence.meta.Object>> links = new ArrayList<>();
        for (final Object[] row : this.database.query("select l.id, l.target, u.type, s.id, s.content, i.content "
                + "from link l left join user_object u on u.id = l.target left join String_Value s on s.id = l.target "
                + "left join Integer_value i on i.id = l.target where l.owner = ?2 and l.association = ?3" + VISIBLE
                + " order by l.id", transaction.getId(), owner.getId(), association.getName())) {
            final de.fhdw.wtf.persistence.meta.Object target;
            if (row[2] != null) {
                target = userObject(row[1], row[2]);
            } else if (row[3] != null) {
                target = new StringValue((String) row[4]);
            } else {
                target = new IntegerValue((Long) row[5]);
            }
            links.add(new Tuple<>((Long) row[0], target));
        }
        return links;
    }

    @Override
    public void put(final UserObject owner, final MapAssociation association, final UserObject target,
            final UserObject key, final AdhocTransaction transaction) throws PersistenceException {
        this.database.execute("update maplink set removed_by = ?1 where owner = ?2 and association = ?3 "
                + "and map_key = ?4" + VISIBLE, transaction.getId(), owner.getId(), association.getName(), key.getId());
        this.database.execute("insert into maplink (id, association, owner, target, map_key, created_by) "
                + "values (?, ?, ?, ?, ?, ?)", nextId(), association.getName(), owner.getId(), target.getId(),
                key.getId(), transaction.getId());
    }

    @Override
    public Collection<Tuple<MapLink, de.fhdw.wtf.persistence.meta.Object>> get(final UserObject owner,
            final MapAssociation association, final UserObject key, final AdhocTransaction transaction)
            throws PersistenceException {
        final List<Tuple<MapLink, de.fhdw.wtf.persistence.meta.Object>> links = new ArrayList<>();
        for (final Object[] row : this.database.query("select m.target, u.type from maplink m join user_object u "
                + "on u.id = m.target where m.owner = ?2 and m.association = ?3 and m.map_key = ?4" + VISIBLE,
                transaction.getId(), owner.getId(), association.getName(), key.getId())) {
            links.add(new Tuple<>(new MapLink(owner, key), userObject(row[0], row[1])));
        }
        return links;
    }

    @Override
    public Collection<UserObject> find(final UnidirectionalAssociation association, final String value,
            final AdhocTransaction transaction) throws PersistenceException {
        final List<UserObject> owners = new ArrayList<>();
        for (final Object[] row : this.database.query("select l.owner, u.type from link l join String_Value s "
                + "on s.id = l.target join user_object u on u.id = l.owner where l.association = ?2 and s.content = ?3"
                + VISIBLE + " order by l.owner", transaction.getId(), association.getName(), value)) {
            owners.add(userObject(row[0], row[1]));
        }
        return owners;
    }

    @Override
    public void commit(final AdhocTransaction transaction) throws PersistenceException {
        for (final String table : new String[] {"link", "maplink"}) {
            this.database.execute("delete from " + table + " where removed_by = ?", transaction.getId());
            this.database.execute("update " + table + " set created_by = null where created_by = ?",
                    transaction.getId());
        }
    }

    private UserObject userObject(final Object id, final Object typeName) throws PersistenceException {
        return new UserObject((Long) id, this.typeManager.getTypeForName((String) typeName));
    }

    /**
     * @return the id of a new row of the object table
     */
    private long newObject() throws PersistenceException {
        final long id = nextId();
        this.database.execute("insert into object (id) values (?)", id);
        return id;
    }

    /**
     * @return the id of a new value in table
     */
    private long newValue(final String table, final Object content) throws PersistenceException {
        final long id = newObject();
        this.database.execute("insert into " + table + " (id, content) values (?, ?)", id, content);
        return id;
    }

    private long nextId() throws PersistenceException {
        return (Long) this.database.query("select next value for ids").get(0)[0];
    }
}
