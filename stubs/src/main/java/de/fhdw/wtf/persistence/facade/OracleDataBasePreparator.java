// Stand-in written for this project in place of the WTF framework, which is not available.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.exception.PersistenceException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the tables of the database and the sequence that numbers objects, links and transactions.
 */
public class OracleDataBasePreparator {

    /**
     * The tables with their columns, each after those that refer to it. A link or map link is seen by the transaction
     * that created it (created_by), and by all once that one commits; one that a transaction removes is seen by the
     * others (removed_by) until that one commits. Accessed and long_transaction are kept for the framework's tests,
     * which empty them; adhoc transactions stand in short_transaction.
     */
    static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("Accessed", "object bigint, by_transaction bigint");
        TABLES.put("String_Value", "id bigint primary key references object (id), content varchar(4000)");
        TABLES.put("Integer_value", "id bigint primary key references object (id), content bigint");
        TABLES.put("maplink", "id bigint primary key, association varchar(1000), owner bigint, target bigint, "
                + "map_key bigint, created_by bigint, removed_by bigint");
        TABLES.put("link", "id bigint primary key, association varchar(1000), owner bigint, target bigint, "
                + "created_by bigint, removed_by bigint");
        TABLES.put("user_object", "id bigint primary key references object (id), type varchar(1000)");
        TABLES.put("object", "id bigint primary key");
        TABLES.put("short_transaction", "id bigint primary key");
        TABLES.put("long_transaction", "id bigint primary key");
    }

    private final OracleDatabaseManager database = OracleDatabaseManager.getInstance();

    public boolean isTableStructureValid() throws PersistenceException {
        for (final String table : TABLES.keySet()) {
            if (!exists("tables", "table_name", table)) {
                return false;
            }
        }
        return true;
    }

    public void dropWholeSchema() throws PersistenceException {
        for (final String table : TABLES.keySet()) {
            this.database.execute("drop table if exists " + table + " cascade");
        }
        this.database.execute("drop sequence if exists ids");
    }

    public void createWholeSchema() throws PersistenceException {
        final String[] tables = TABLES.keySet().toArray(new String[0]);
        for (int i = tables.length - 1; i >= 0; i--) {
            this.database.execute("create table " + tables[i] + " (" + TABLES.get(tables[i]) + ")");
        }
    }

    public boolean areProceduresCreated() throws PersistenceException {
        return exists("sequences", "sequence_name", "ids");
    }

    public void createProcedures() throws PersistenceException {
        this.database.execute("create sequence ids");
    }

    private boolean exists(final String view, final String column, final String name) throws PersistenceException {
        return !this.database.query("select 1 from information_schema." + view + " where upper(" + column + ") = ?",
                name.toUpperCase()).isEmpty();
    }
}
