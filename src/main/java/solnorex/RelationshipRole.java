package solnorex;

/**
 * One direction of a Relation: from its origin table to its target table. It is named after its
 * target and is navigable (enabled) until the user turns it off.
 */
public class RelationshipRole
{
    private final Relation _relation;

    private final Table    _origin;

    private final Table    _target;

    private final boolean  _targetMany;

    /**
     * Roles start enabled. TableDecorator.init() then applies any choice stored in the
     * preferences.
     */
    private boolean        _enabled = true;

    /**
     * Package-private: from outside this package, roles come from Relation, which also puts each
     * one into its origin's role list.
     */
    RelationshipRole(Relation relation, Table origin, Table target, boolean targetMany)
    {
        _relation = relation;
        _origin = origin;
        _target = target;
        _targetMany = targetMany;
    }

    /**
     * Also the key suffix under which TableDecorator stores the role's on/off choice.
     */
    public String getName()
    {
        return _target.getName();
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnabled(boolean enabled)
    {
        _enabled = enabled;
    }

    /**
     * @return true when one origin row relates to many target rows
     */
    public boolean isTargetMany()
    {
        return _targetMany;
    }

    /**
     * @return the origin table as read from the database
     */
    public Table getOrigin()
    {
        return _origin;
    }

    /**
     * @return the target table as read from the database
     */
    public Table getTarget()
    {
        return _target;
    }

    /**
     * @return the plugin's decorator of the origin table
     */
    public Table getOrigin(Plugin plugin)
    {
        return plugin.getDecorator(_origin);
    }

    /**
     * @return the plugin's decorator of the target table
     */
    public Table getTarget(Plugin plugin)
    {
        return plugin.getDecorator(_target);
    }

    public Relation getRelation()
    {
        return _relation;
    }
}
