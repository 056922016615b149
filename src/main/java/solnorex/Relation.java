package solnorex;

/**
 * The relation that one foreign key makes between two tables. The left table holds the foreign
 * key; its role to the right table is single. The right table's role back is many unless the
 * relation is one-to-one.
 */
public class Relation
{
    private final Table            _leftTable;

    private final Table            _rightTable;

    private final RelationshipRole _leftRole;

    private final RelationshipRole _rightRole;

    /**
     * Makes both roles and adds each to the relationship roles of its origin table.
     */
    public Relation(Table leftTable, Table rightTable, boolean oneToOne)
    {
        _leftTable = leftTable;
        _rightTable = rightTable;
        // A left row holds one foreign key value, so this role's target is never many.
        _leftRole = new RelationshipRole(this, leftTable, rightTable, false);
        _rightRole = new RelationshipRole(this, rightTable, leftTable, !oneToOne);
        leftTable.getRelationshipRoles().add(_leftRole);
        rightTable.getRelationshipRoles().add(_rightRole);
    }

    public Table getLeftTable()
    {
        return _leftTable;
    }

    public Table getRightTable()
    {
        return _rightTable;
    }

    /**
     * @return the role whose origin is the left table
     */
    public RelationshipRole getLeftRole()
    {
        return _leftRole;
    }

    /**
     * @return the role whose origin is the right table
     */
    public RelationshipRole getRightRole()
    {
        return _rightRole;
    }
}
