package solnorex.plugins.entitybean;

import solnorex.SolnorexException;

/**
 * Base of the settings for one application server, added to the plugin by a nested element.
 */
public abstract class Server
{
    /**
     * The base validate() accepts any settings; a subclass that throws SolnorexException stops the
     * Ant task.
     */
    public abstract String getServerName();

    /**
     * Checks the settings before the plugin is used; the base has nothing to check.
     */
    public void validate() throws SolnorexException
    {
    }
}
