package solnorex;

import java.util.Collection;

/**
 * A database table: the table as read from the database, or a plugin's decorator of it.
 */
public interface Table
{
    /**
     * @return the table's name as the database gives it
     */
    String getName();

    /**
     * @return the columns, decorated when the table is a decorator
     */
    Collection getColumns();

    /**
     * @return the RelationshipRoles whose origin is this table
     */
    Collection getRelationshipRoles();
}
