package solnorex.plugins.entitybean;

import solnorex.SolnorexException;

import org.apache.log4j.Category;

/**
 * <i>JOnAS</i> specific extensions.
 *
 */
public class JOnAS extends Server {

    private static Category s_log = Category.getInstance(JOnAS.class.getName());

    /** Use dynamic QL for finders */
    private boolean _dynamicQL = false;


    /**
     * Use dynamic QL for finders.
     *
     * @param dynamicQL Use dynamic QL for finders?
     */
    public void setDynamicQL(final boolean dynamicQL)
    {
        _dynamicQL = dynamicQL;
    }

    /**
     * Set using dynamically assigned primary keys?
     */
    public void setPkgen(final boolean pkgen) throws SolnorexException
    {
        // Only true is rejected. A false value is accepted and not stored.
        if (pkgen) {
            throw new SolnorexException("pkgen not supported for JOnAS yet");
        }
    }

    /**
     * Use dynamic QL for finders?
     * @return true if dynamic QL is used for finders.
     */
    public boolean isDynamicQL()
    {
        return _dynamicQL;
    }

    public String getServerName()
    { return "JOnAS"; }

    /**
     * Adds no checks beyond those in Server.
     */
    public void validate() throws SolnorexException
    {
        super.validate();
    }
}
