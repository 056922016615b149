package solnorex.plugins.entitybean;

import java.sql.Types;
import java.util.StringTokenizer;

import solnorex.Column;
import solnorex.Util;

/**
 * EJB 2.0 names and flags of one column: its Java variable name and type, and which methods and
 * constructors it appears in.
 */
public class Entity20Column
{
    private final Column _column;

    public Entity20Column(Column column)
    {
        _column = column;
    }

    /**
     * @return the column as read from the database
     */
    public Column getColumn()
    {
        return _column;
    }

    /**
     * @return the column name as a Java variable: FIRST_NAME gives "firstName"
     */
    public String getVariableName()
    {
        return variableName(_column.getName());
    }

    /**
     * @return FIRST_NAME gives "FirstName"
     */
    public String getCapitalisedVariableName()
    {
        return Util.capitalise(getVariableName());
    }

    /**
     * @return the Java type of the column's JDBC type: "int" for INTEGER, "String" for VARCHAR
     */
    public String getJavaType()
    {
        // The Java type ignores NOT NULL: a nullable INTEGER still gives "int".
        switch (_column.getType())
        {
            case Types.BIT:
            case Types.BOOLEAN:
                return "boolean";
            case Types.TINYINT:
                return "byte";
            case Types.SMALLINT:
                return "short";
            case Types.INTEGER:
                return "int";
            case Types.BIGINT:
                return "long";
            case Types.REAL:
                return "float";
            // JDBC FLOAT is double precision, so only REAL gives float.
            case Types.FLOAT:
            case Types.DOUBLE:
                return "double";
            case Types.NUMERIC:
            case Types.DECIMAL:
                return "java.math.BigDecimal";
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                return "String";
            case Types.DATE:
                return "java.sql.Date";
            case Types.TIME:
                return "java.sql.Time";
            case Types.TIMESTAMP:
                return "java.sql.Timestamp";
            // Any other JDBC type, such as BLOB or BINARY, gives "Object".
            default:
                return "Object";
        }
    }

    /**
     * Is the column in a foreign key?
     */
    public boolean isFk()
    {
        return _column.isForeignKey();
    }

    /**
     * Has the column a local set method? Primary key columns have none.
     */
    public boolean isLocalSet()
    {
        return !_column.isPrimaryKey();
    }

    /**
     * Is the column a constructor parameter? Foreign key columns are not, so that a subclass's key
     * column does not repeat its parent's.
     */
    public boolean isCtor()
    {
        return !_column.isForeignKey();
    }

    /**
     * @return "both", "local", "remote", or "" for neither
     */
    public static String viewType(boolean local, boolean remote)
    {
        if (local && remote)
        {
            return "both";
        }
        if (local)
        {
            return "local";
        }
        if (remote)
        {
            return "remote";
        }
        return "";
    }

    /**
     * A database name as a Java variable: FIRST_NAME gives "firstName".
     */
    static String variableName(String name)
    {
        final StringBuffer buff = new StringBuffer();
        // The tokenizer drops empty tokens, so leading or doubled underscores vanish: "_ID" gives
        // "id" and "A__B" gives "aB". An empty name gives "".
        final StringTokenizer words = new StringTokenizer(name.toLowerCase(), "_");

        while (words.hasMoreTokens())
        {
            final String word = words.nextToken();
            // Only the words after the first are capitalised.
            buff.append(buff.length() == 0 ? word : Util.capitalise(word));
        }
        return buff.toString();
    }
}
