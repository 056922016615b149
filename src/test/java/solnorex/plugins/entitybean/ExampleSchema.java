package solnorex.plugins.entitybean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collection;
import java.util.Iterator;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import solnorex.RelationshipRole;
import solnorex.SchemaReader;
import solnorex.Table;

/**
 * The example's schema in a new H2 database in memory, read and decorated as the program does it.
 */
public class ExampleSchema
{
    public static Collection read() throws Exception
    {
        // An unnamed H2 memory database belongs to this connection alone. Every read starts from
        // an empty database, which is discarded on close.
        final Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
        try
        {
            // The path is relative to the working directory.
            connection.createStatement().execute("RUNSCRIPT FROM 'example/schema.sql'");
            // Reading ends before the finally block closes the connection and the database goes
            // away.
            return new SchemaReader(connection, "PUBLIC").readTables();
        } finally
        {
            connection.close();
        }
    }

    /**
     * A new plugin with package "com.example", decorating a new reading of the schema.
     */
    public static Entity20Plugin decorate() throws Exception
    {
        final Entity20Plugin plugin = new Entity20Plugin();
        plugin.setPackage("com.example");
        plugin.decorate(read());
        return plugin;
    }

    public static Table find(Collection tables, String name)
    {
        for (Iterator it = tables.iterator(); it.hasNext();)
        {
            final Table table = (Table) it.next();
            if (table.getName().equals(name))
            {
                return table;
            }
        }
        // The missing name becomes the message, so a failing test shows which table it was.
        throw new IllegalArgumentException(name);
    }

    public static RelationshipRole role(Table origin, String target)
    {
        for (Iterator it = origin.getRelationshipRoles().iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();
            if (role.getTarget().getName().equals(target))
            {
                return role;
            }
        }
        throw new IllegalArgumentException(target);
    }

    /**
     * Removes what earlier tests stored (under target/prefs, see the pom).
     */
    public static void clearPreferences() throws BackingStoreException
    {
        // removeNode also removes child nodes, so the next decorate starts from defaults.
        Preferences.userNodeForPackage(Entity20Plugin.class).removeNode();
    }
}
