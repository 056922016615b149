package solnorex;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.Category;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

import solnorex.plugins.entitybean.Entity20Plugin;
import solnorex.swing.JSolnorexFrame;

/**
 * The Ant task that starts Solnorex: it reads the schema, has the nested &lt;entitybean&gt;
 * plugin decorate and validate it, and shows the main window until it is closed.
 */
public class SolnorexTask extends Task
{
    private static Category s_log = Category.getInstance(SolnorexTask.class.getName());

    private String          _databaseurl;

    private String          _driver;

    private String          _username;

    private String          _password;

    private String          _schema;

    private Entity20Plugin  _plugin;

    public void setDatabaseurl(String databaseurl)
    {
        _databaseurl = databaseurl;
    }

    /**
     * The JDBC driver class.
     */
    public void setDriver(String driver)
    {
        _driver = driver;
    }

    public void setUsername(String username)
    {
        _username = username;
    }

    public void setPassword(String password)
    {
        _password = password;
    }

    /**
     * The schema to read; without it every schema is read.
     */
    public void setSchema(String schema)
    {
        _schema = schema;
    }

    /**
     * The nested &lt;entitybean&gt; element.
     */
    public void addEntitybean(Entity20Plugin plugin)
    {
        _plugin = plugin;
    }

    /**
     * Reads, decorates and validates, then returns when the main window is closed.
     */
    public void execute() throws BuildException
    {
        try
        {
            // Loads the driver class so it can register with DriverManager before getConnection.
            Class.forName(_driver);
            final Connection connection = DriverManager.getConnection(_databaseurl, _username,
                    _password);
            // Everything is read during decorate, so the connection closes before validation and
            // the window, even when reading fails.
            try
            {
                _plugin.decorate(new SchemaReader(connection, _schema).readTables());
            } finally
            {
                connection.close();
            }
            // A SolnorexException from a server's settings stops the task before the window opens.
            _plugin.validate();

            final JSolnorexFrame frame = new JSolnorexFrame(_plugin);
            frame.setVisible(true);
            s_log.debug("main window open");
            // Blocks the Ant build until the window is disposed; a frame that is hidden but still
            // displayable keeps it waiting.
            while (frame.isDisplayable())
            {
                Thread.sleep(200);
            }
        } catch (Exception e)
        {
            // Any failure, including an interrupted sleep, ends the build with the cause attached.
            throw new BuildException(e.getMessage(), e);
        }
    }
}
