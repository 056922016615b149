package solnorex.plugins.entitybean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import solnorex.RelationshipRole;
import solnorex.Table;
import solnorex.TableDecorator;
import solnorex.Util;
import solnorex.util.BooleanNode;

/**
 * EJB 1.1 names and settings of one table: class and bean names, the remote view and the primary
 * key class. The plugin is an Entity20Plugin.
 */
public class Entity11Table extends TableDecorator
{
    /**
     * null until init() runs.
     */
    private BooleanNode _remote;

    public Entity11Table(Table subject)
    {
        super(subject);
    }

    protected void init()
    {
        super.init();
        // A 1.1 bean has its remote view.
        _remote = ((Entity20Plugin) getPlugin()).getRemote().createChild(true);
    }

    public BooleanNode getRemote()
    {
        return _remote;
    }

    /**
     * @return the singular, capitalised table name: PERSONS gives "Person"
     */
    public String getBaseClassName()
    {
        // Lower-cased first so only the first letter ends up upper case, while underscores stay:
        // ORDER_ITEMS gives "Order_item".
        return Util.singularise(Util.capitalise(getName().toLowerCase()));
    }

    /**
     * @return the plugin's package
     */
    public String getInterfacePackage()
    {
        return ((Entity20Plugin) getPlugin()).getPackage();
    }

    /**
     * @return the package, a dot and the base class name; the base class name alone with no package
     */
    public String getQualifiedInterfaceBaseClassName()
    {
        if (getInterfacePackage() == null)
        {
            return getBaseClassName();
        }
        // With package "beans", PERSONS gives "beans.Person".
        return getInterfacePackage() + "." + getBaseClassName();
    }

    /**
     * @return the bean name stored for this table, or the base class name
     */
    public String getBeanName()
    {
        final String beanName = getPrefsValue("bean-name");

        // A stored name overrides the derived one.
        return beanName == null ? getBaseClassName() : beanName;
    }

    /**
     * A null name throws, since Preferences rejects null values.
     */
    public void setBeanName(String beanName)
    {
        setPrefsValue("bean-name", beanName);
    }

    /**
     * @return the role's name as a Java variable
     */
    public String getVariableName(RelationshipRole role)
    {
        return Entity20Column.variableName(role.getName());
    }

    public String getGeneratedPkClassName()
    {
        // With package "beans", PERSONS gives "beans.PersonPK"; with no package, "PersonPK".
        return getQualifiedInterfaceBaseClassName() + "PK";
    }

    /**
     * @return the Java class of a one-column primary key, a wrapper for a primitive; null for no
     *         primary key or several columns
     */
    public String getSimplePkClassName()
    {
        Entity20Column pk = null;

        for (Iterator it = getColumns().iterator(); it.hasNext();)
        {
            final Entity20Column column = (Entity20Column) it.next();

            if (column.getColumn().isPrimaryKey())
            {
                // A second primary key column means there is no simple class.
                if (pk != null)
                {
                    return null;
                }
                pk = column;
            }
        }
        if (pk == null)
        {
            return null;
        }
        final String type = pk.getJavaType();
        // Only int needs mapping by hand. Capitalising the other primitives already gives their
        // wrapper: "long" gives "java.lang.Long", and "String" gives "java.lang.String".
        if ("int".equals(type))
        {
            return "java.lang.Integer";
        }
        // A type with a dot, such as java.math.BigDecimal, is already qualified.
        return type.indexOf('.') < 0 ? "java.lang." + Util.capitalise(type) : type;
    }

    /**
     * Chooses the generated primary key class (true) or the simple one (false).
     */
    public void setGeneratePkClass(boolean generate)
    {
        setPrefsValue("generate-pk", Util.string(generate));
    }

    /**
     * @return the generated class when chosen or when there is no simple one, else the simple one
     */
    public String getPkClassName()
    {
        final String simplePkClassName = getSimplePkClassName();

        // The stored choice counts only where a simple class exists; with nothing stored, the
        // simple class is used.
        if (simplePkClassName == null || Util.bool(getPrefsValue("generate-pk")))
        {
            return getGeneratedPkClassName();
        }
        return simplePkClassName;
    }

    /**
     * @return the NOT NULL columns in neither the primary key nor a foreign key
     */
    public Collection getMandatoryBasicColumns()
    {
        // Kept in the order the columns were read.
        final Collection columns = new ArrayList();

        for (Iterator it = getColumns().iterator(); it.hasNext();)
        {
            final Entity20Column column = (Entity20Column) it.next();

            if (column.getColumn().isNotNull() && !column.getColumn().isPrimaryKey()
                    && !column.isFk())
            {
                columns.add(column);
            }
        }
        return columns;
    }

    /**
     * @return true when every column is in the primary key, so none is left to set
     */
    public boolean isReadOnly()
    {
        // A table with no columns also counts as read-only.
        for (Iterator it = getColumns().iterator(); it.hasNext();)
        {
            if (!((Entity20Column) it.next()).getColumn().isPrimaryKey())
            {
                return false;
            }
        }
        return true;
    }
}
