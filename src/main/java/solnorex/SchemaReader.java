package solnorex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Reads the tables of one schema over JDBC: their columns, primary keys, foreign keys and unique
 * keys. Each foreign key gives a Relation, one-to-one when its columns are a unique key of their
 * table (the primary key counts).
 */
public class SchemaReader
{
    private static Category  s_log = Category.getInstance(SchemaReader.class.getName());

    private final Connection _connection;

    private final String     _schema;

    /**
     * @param schema the schema to read; null reads every schema
     */
    public SchemaReader(Connection connection, String schema)
    {
        _connection = connection;
        _schema = schema;
    }

    /**
     * @return the schema's tables, in the order the database lists them
     */
    public Collection readTables() throws SQLException
    {
        final DatabaseMetaData meta = _connection.getMetaData();
        final Map tables = new LinkedHashMap();

        // The pattern "%" lists every table and the type filter leaves out views; the catalog is
        // not narrowed. A name listed twice keeps one table, the last one read, in the first one's
        // place.
        ResultSet rs = meta.getTables(null, _schema, "%", new String[] {"TABLE"});
        while (rs.next())
        {
            final String name = rs.getString("TABLE_NAME");
            tables.put(name, new DatabaseTable(name));
        }
        rs.close();

        // All tables exist before any key is read, so a foreign key can reach a table listed
        // later.
        for (Iterator it = tables.values().iterator(); it.hasNext();)
        {
            final Table table = (Table) it.next();
            final String name = table.getName();

            final Set primaryKey = new HashSet();
            rs = meta.getPrimaryKeys(null, _schema, name);
            while (rs.next())
            {
                primaryKey.add(rs.getString("COLUMN_NAME"));
            }
            rs.close();

            // Unique indexes only, not approximate. The statistics row carries no INDEX_NAME, and
            // readKeys skips it.
            final Map uniqueKeys = readKeys(meta.getIndexInfo(null, _schema, name, true, false),
                    "INDEX_NAME", "COLUMN_NAME", null);
            final Map referencedTables = new HashMap();
            final Map foreignKeys = readKeys(meta.getImportedKeys(null, _schema, name), "FK_NAME",
                    "FKCOLUMN_NAME", referencedTables);

            final Set foreignKeyColumns = new HashSet();
            for (Iterator keys = foreignKeys.keySet().iterator(); keys.hasNext();)
            {
                final String key = (String) keys.next();
                final Set columns = (Set) foreignKeys.get(key);
                // Set equality ignores column order. A foreign key on {ID} is one-to-one against
                // primary key {ID}, but not against {ID, VERSION}.
                final boolean oneToOne = primaryKey.equals(columns) || uniqueKeys.containsValue(columns);

                foreignKeyColumns.addAll(columns);
                // Must come before the column pass, which needs foreignKeyColumns to flag each
                // column.
                new Relation(table, (Table) tables.get(referencedTables.get(key)), oneToOne);
            }

            rs = meta.getColumns(null, _schema, name, "%");
            while (rs.next())
            {
                final String column = rs.getString("COLUMN_NAME");
                // Only columnNoNulls counts as NOT NULL; columnNullableUnknown is taken as
                // nullable.
                table.getColumns().add(new Column(column, rs.getInt("DATA_TYPE"),
                        rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls,
                        primaryKey.contains(column), foreignKeyColumns.contains(column)));
            }
            rs.close();
            s_log.debug("read table " + name + ": " + table.getColumns().size() + " columns, "
                    + foreignKeys.size() + " foreign keys");
        }
        return tables.values();
    }

    /**
     * Groups the rows of a key result set by key name, each name giving the set of its column
     * names. Rows without a key name are skipped. With a targets map, each key's PKTABLE_NAME is
     * put there too.
     */
    private static Map readKeys(ResultSet rs, String keyLabel, String columnLabel, Map targets)
            throws SQLException
    {
        // Linked, so keys keep the order the driver lists them in. The column sets drop order and
        // duplicates.
        final Map keys = new LinkedHashMap();

        while (rs.next())
        {
            final String key = rs.getString(keyLabel);
            // A foreign key given no FK_NAME is skipped as well, so it yields no Relation.
            if (key == null)
            {
                continue;
            }
            Set columns = (Set) keys.get(key);
            if (columns == null)
            {
                columns = new HashSet();
                keys.put(key, columns);
            }
            columns.add(rs.getString(columnLabel));
            if (targets != null)
            {
                // Every row of one foreign key names the same referenced table, so the last put
                // stands for all of them.
                targets.put(key, rs.getString("PKTABLE_NAME"));
            }
        }
        rs.close();
        return keys;
    }
}
