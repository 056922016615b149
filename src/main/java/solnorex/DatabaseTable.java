package solnorex;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A table as read from the database. The SchemaReader fills its columns and roles.
 */
public class DatabaseTable implements Table
{
    private final String     _name;

    /**
     * Returned live and mutable: SchemaReader adds the columns, and each new Relation adds its
     * roles to both of its tables.
     */
    private final Collection _columns           = new ArrayList();

    private final Collection _relationshipRoles = new ArrayList();

    public DatabaseTable(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public Collection getColumns()
    {
        return _columns;
    }

    public Collection getRelationshipRoles()
    {
        return _relationshipRoles;
    }
}
