package solnorex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Category;

import solnorex.swing.JTableSettingsPanel;

/**
 * Base of a plugin: it decorates each table and column as read from the database with its own
 * decorator classes, and finds its decorator of a table.
 */
public abstract class Plugin
{
    private static Category s_log       = Category.getInstance(Plugin.class.getName());

    /** Table as read from the database to its TableDecorator, in the order read. */
    private final Map       _decorators = new LinkedHashMap();

    /**
     * @return a TableDecorator with a constructor taking the Table
     */
    public abstract Class getTableDecoratorClass();

    /**
     * @return a class with a constructor taking the Column
     */
    public abstract Class getColumnDecoratorClass();

    /**
     * Makes one decorator per table and per column, gives each table decorator this plugin, then
     * runs each table decorator's init().
     */
    public void decorate(Collection tables)
    {
        // The first pass makes every decorator before the second runs any init(). Each init() then
        // runs only once all decorators and their columns exist, and getDecorator can find any
        // table.
        for (Iterator it = tables.iterator(); it.hasNext();)
        {
            final Table table = (Table) it.next();
            final TableDecorator decorator = (TableDecorator) newDecorator(getTableDecoratorClass(),
                    Table.class, table);

            // Set before init(): TableDecorator keys its preferences by the plugin's class, so no
            // setting can be read or stored without it.
            decorator.setPlugin(this);
            for (Iterator columns = table.getColumns().iterator(); columns.hasNext();)
            {
                decorator.getColumns().add(newDecorator(getColumnDecoratorClass(), Column.class,
                        columns.next()));
            }
            // Keys are the tables as read. DatabaseTable keeps Object equality, so a lookup
            // matches only the same instance.
            _decorators.put(table, decorator);
        }
        for (Iterator it = _decorators.values().iterator(); it.hasNext();)
        {
            ((TableDecorator) it.next()).init();
        }
        s_log.debug(getClass().getName() + " decorated " + _decorators.size() + " tables");
    }

    /**
     * @return the decorators of the tables, in the order read
     */
    public Collection getTables()
    {
        return _decorators.values();
    }

    /**
     * @return this plugin's decorator of a table as read from the database
     */
    public Table getDecorator(Table table)
    {
        // null when the table was not among those decorated.
        return (Table) _decorators.get(table);
    }

    /**
     * @return the panel that shows a table's settings, or null where the plugin has none
     */
    public JTableSettingsPanel getTableSettingsPanel()
    {
        return null;
    }

    /**
     * Needs a public constructor taking exactly subjectClass. A missing one, or an exception
     * thrown by the constructor, surfaces as IllegalStateException naming the decorator class.
     */
    private Object newDecorator(Class decoratorClass, Class subjectClass, Object subject)
    {
        try
        {
            return decoratorClass.getConstructor(new Class[] {subjectClass}).newInstance(
                    new Object[] {subject});
        } catch (Exception e)
        {
            throw new IllegalStateException("Cannot decorate with " + decoratorClass.getName()
                    + ": " + e);
        }
    }
}
