package solnorex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.prefs.Preferences;

/**
 * Base of a plugin's decorator of one table. It hands on the table's name and relationship roles,
 * holds the decorated columns, and keeps the plugin's settings for the table in java.util.prefs,
 * so that what one run sets, the next run reads.
 */
public class TableDecorator implements Table
{
    private static final String ROLE_ENABLED = "role-enabled.";

    /**
     * Roles come from the subject and are shared by all plugins, so turning one off through this
     * decorator turns it off for every plugin.
     */
    private final Table         _subject;

    private final Collection    _columns     = new ArrayList();

    private Plugin              _plugin;

    public TableDecorator(Table subject)
    {
        _subject = subject;
    }

    public Plugin getPlugin()
    {
        return _plugin;
    }

    /**
     * Set by Plugin.decorate before init(); until then no preference can be read or stored.
     */
    void setPlugin(Plugin plugin)
    {
        _plugin = plugin;
    }

    public String getName()
    {
        return _subject.getName();
    }

    /**
     * @return the plugin's decorators of the table's columns
     */
    public Collection getColumns()
    {
        return _columns;
    }

    public Collection getRelationshipRoles()
    {
        return _subject.getRelationshipRoles();
    }

    /**
     * Turns one of this table's roles on or off and keeps the choice in the preferences.
     */
    public void setRoleEnabled(RelationshipRole role, boolean enabled)
    {
        role.setEnabled(enabled);
        // The key is the prefix plus the target table's name, e.g. "role-enabled.PERSONS".
        setPrefsValue(ROLE_ENABLED + role.getName(), Util.string(enabled));
    }

    /**
     * Runs once the plugin has made all its decorators: applies the stored on/off choice of each
     * role.
     */
    protected void init()
    {
        for (Iterator it = getRelationshipRoles().iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();
            final String enabled = getPrefsValue(ROLE_ENABLED + role.getName());

            // When nothing is stored the role stays as it is, enabled unless changed during this
            // run.
            if (enabled != null)
            {
                role.setEnabled(Util.bool(enabled));
            }
        }
    }

    /**
     * @return the value stored for this plugin and table, or null when nothing is stored
     */
    public String getPrefsValue(String key)
    {
        return getPreferences().get(key, null);
    }

    /**
     * Preferences rejects a null value with NullPointerException, and a key longer than 80
     * characters with IllegalArgumentException.
     */
    public void setPrefsValue(String key, String value)
    {
        getPreferences().put(key, value);
    }

    private Preferences getPreferences()
    {
        // One node per plugin package and table name, so plugins in the same package share
        // settings. Preferences rejects a table name longer than 80 characters.
        return Preferences.userNodeForPackage(_plugin.getClass()).node(getName());
    }
}
