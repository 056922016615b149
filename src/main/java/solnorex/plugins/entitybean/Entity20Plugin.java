package solnorex.plugins.entitybean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import solnorex.Plugin;
import solnorex.SolnorexException;
import solnorex.plugins.entitybean.swing.JEntityTableSettingsPanel;
import solnorex.swing.JTableSettingsPanel;
import solnorex.util.BooleanNode;

/**
 * The EJB 2.0 entity bean plugin, the nested &lt;entitybean&gt; element of the build file. Its
 * decorators are Entity20Table and Entity20Column.
 */
public class Entity20Plugin extends Plugin
{
    /**
     * Ant fills these from the attributes of the entitybean element, matching names to setters
     * without regard to case: "jndiprefix" reaches setJNDIPrefix. A null package gives unqualified
     * class names.
     */
    private String            _package;

    private String            _jndiPrefix;

    /**
     * Defaults used when the build file sets no suffix.
     */
    private String            _localsuffix     = "Local";

    private String            _localhomesuffix = "LocalHome";

    /**
     * Root defaults are no local view and a remote view. The tables' flags are children of these
     * roots, as Entity11Table makes its remote flag from getRemote().
     */
    private final BooleanNode _local           = new BooleanNode(false);

    private final BooleanNode _remote          = new BooleanNode(true);

    private final BooleanNode _sequence        = new BooleanNode(false);

    private final BooleanNode _abstract        = new BooleanNode(false);

    private final Collection  _servers         = new ArrayList();

    public Class getTableDecoratorClass()
    {
        return Entity20Table.class;
    }

    public Class getColumnDecoratorClass()
    {
        return Entity20Column.class;
    }

    /**
     * Returns a new panel on each call.
     */
    public JTableSettingsPanel getTableSettingsPanel()
    {
        return new JEntityTableSettingsPanel();
    }

    /**
     * The package of the generated interfaces (attribute "package").
     */
    public void setPackage(String packageName)
    {
        _package = packageName;
    }

    public String getPackage()
    {
        return _package;
    }

    /**
     * The prefix of the JNDI names (attribute "jndiprefix").
     */
    public void setJNDIPrefix(String jndiPrefix)
    {
        _jndiPrefix = jndiPrefix;
    }

    /**
     * @return the JNDI prefix, or null when none is set
     */
    public String getJNDIPrefix()
    {
        return _jndiPrefix;
    }

    public void setLocalsuffix(String localsuffix)
    {
        _localsuffix = localsuffix;
    }

    public String getLocalsuffix()
    {
        return _localsuffix;
    }

    public void setLocalhomesuffix(String localhomesuffix)
    {
        _localhomesuffix = localhomesuffix;
    }

    public String getLocalhomesuffix()
    {
        return _localhomesuffix;
    }

    /**
     * @return the root of the tables' local interface flags
     */
    public BooleanNode getLocal()
    {
        return _local;
    }

    /**
     * @return the root of the tables' remote interface flags
     */
    public BooleanNode getRemote()
    {
        return _remote;
    }

    /**
     * @return the root of the tables' sequence flags
     */
    public BooleanNode hasSequence()
    {
        return _sequence;
    }

    /**
     * @return the root of the tables' abstract flags
     */
    public BooleanNode getAbstract()
    {
        return _abstract;
    }

    /**
     * The nested &lt;jonas&gt; element.
     */
    public void addJonas(JOnAS jonas)
    {
        // Ant calls this once per nested jonas element; all are kept and validated in the order
        // added.
        _servers.add(jonas);
    }

    /**
     * Validates each server added.
     */
    public void validate() throws SolnorexException
    {
        // The first server that fails stops the validation of the rest.
        for (Iterator it = _servers.iterator(); it.hasNext();)
        {
            ((Server) it.next()).validate();
        }
    }
}
