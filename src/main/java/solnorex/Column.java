/*
 * Holds one column's name, JDBC type code and its NOT NULL, primary key and foreign key flags, all
 * fixed at construction.
 */
package solnorex;

/**
 * A column as read from the database.
 */
public class Column
{
    private final String  _name;

    /** One of java.sql.Types. */
    private final int     _type;

    /**
     * True only when the database reports the column as not nullable, so a column of unknown
     * nullability counts as nullable.
     */
    private final boolean _notNull;

    private final boolean _primaryKey;

    /**
     * True when the column is in any foreign key of its table, one-to-one or not.
     */
    private final boolean _foreignKey;

    public Column(String name, int type, boolean notNull, boolean primaryKey, boolean foreignKey)
    {
        _name = name;
        _type = type;
        _notNull = notNull;
        _primaryKey = primaryKey;
        _foreignKey = foreignKey;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * @return the JDBC type, one of java.sql.Types
     */
    public int getType()
    {
        return _type;
    }

    public boolean isNotNull()
    {
        return _notNull;
    }

    public boolean isPrimaryKey()
    {
        return _primaryKey;
    }

    public boolean isForeignKey()
    {
        return _foreignKey;
    }
}
