package solnorex;

/**
 * A setting or a state that Solnorex cannot work with. The message says which.
 */
public class SolnorexException extends Exception
{
    /**
     * Checked. Server.validate throws it, and SolnorexTask turns it into a BuildException with the
     * same message.
     */
    public SolnorexException(String message)
    {
        super(message);
    }
}
