// Stand-in written for this project in place of the WTF framework, which is not available.
// The Oracle server is replaced by H2 (embedded, in memory), reached over JDBC with the settings of oracle.properties.
package de.fhdw.wtf.persistence.facade;

import de.fhdw.wtf.persistence.exception.PersistenceException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The database: its connection and its facades.
 */
public final class OracleDatabaseManager implements DatabaseManager {

    private static final OracleDatabaseManager INSTANCE = new OracleDatabaseManager();

    private final ClassFacade classFacade = new ClassFacade();
    private final ObjectFacade objectFacade = new OracleObjectFacadeImplementation(this, new TypeManager());
    private Properties settings;
    private Connection connection;

    private OracleDatabaseManager() {}

    public static OracleDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param settings url, user and password of the database
     */
    public void setConnectionConstantsFromFile(final Properties settings) {
        this.settings = settings;
    }

    public void connect() throws PersistenceException {
        try {
            this.connection = DriverManager.getConnection(this.settings.getProperty("url"),
                    this.settings.getProperty("user"), this.settings.getProperty("password"));
        } catch (final SQLException e) {
            throw new PersistenceException(e);
        }
    }

    public void disconnect() throws PersistenceException {
        try {
            this.connection.close();
        } catch (final SQLException e) {
            throw new PersistenceException(e);
        }
    }

    public Connection getConnection() {
        return this.connection;
    }

    @Override
    public ClassFacade getClassFacade() {
        return this.classFacade;
    }

    @Override
    public ObjectFacade getObjectFacade() {
        return this.objectFacade;
    }

    /**
     * Runs a statement that changes the database.
     */
    void execute(final String sql, final Object... parameters) throws PersistenceException {
        try (PreparedStatement statement = prepare(sql, parameters)) {
            statement.executeUpdate();
        } catch (final SQLException e) {
            throw new PersistenceException(e);
        }
    }

    /**
     * @return the rows that a query gives, each as its columns' values
     */
    List<Object[]> query(final String sql, final Object... parameters) throws PersistenceException {
        try (PreparedStatement statement = prepare(sql, parameters); ResultSet result = statement.executeQuery()) {
            final List<Object[]> rows = new ArrayList<>();
            while (result.next()) {
                final Object[] row = new Object[result.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = result.getObject(i + 1);
                }
                rows.add(row);
            }
            return rows;
        } catch (final SQLException e) {
            throw new PersistenceException(e);
        }
    }

    private PreparedStatement prepare(final String sql, final Object... parameters) throws SQLException {
        final PreparedStatement statement = this.connection.prepareStatement(sql);
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }
}
