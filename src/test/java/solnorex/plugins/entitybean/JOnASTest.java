/*
 * Builds a <jonas> element as Ant does from a build file. The plugin's element creator makes the
 * object, and the attributes are set by name through introspection. store attaches the element to
 * the plugin, after which validate accepts dynamicQL with pkgen off.
 */
package solnorex.plugins.entitybean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.IntrospectionHelper;
import org.apache.tools.ant.Project;
import org.junit.Test;

/**
 * The &lt;jonas&gt; element inside &lt;entitybean&gt;, configured as Ant configures the build file.
 */
public class JOnASTest
{
    @Test
    public void jonasSettingsFromTheBuildFile() throws Exception
    {
        final Project project = new Project();
        final Entity20Plugin plugin = new Entity20Plugin();
        final IntrospectionHelper.Creator creator = IntrospectionHelper.getHelper(Entity20Plugin.class)
                .getElementCreator(project, "", plugin, "jonas", null);
        final JOnAS jonas = (JOnAS) creator.create();
        final IntrospectionHelper helper = IntrospectionHelper.getHelper(JOnAS.class);

        helper.setAttribute(project, jonas, "dynamicQL", "true");
        helper.setAttribute(project, jonas, "pkgen", "false");
        creator.store();
        assertTrue(jonas.isDynamicQL());
        plugin.validate();

        try
        {
            helper.setAttribute(project, jonas, "pkgen", "true");
            fail("pkgen=\"true\" was accepted");
        } catch (BuildException e)
        {
            // Ant wraps the exception from the setter, so the JOnAS message is on the cause.
            assertEquals("pkgen not supported for JOnAS yet", e.getCause().getMessage());
        }
    }
}
