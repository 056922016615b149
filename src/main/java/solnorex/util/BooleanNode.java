package solnorex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Observable;

/**
 * A tree of flags. A leaf holds its own value; a node with children is completely true when all
 * of them are, and partially true when any of them is. Observers of a node hear when its value
 * changes.
 */
public class BooleanNode extends Observable
{
    private boolean          _value;

    private final Collection _children = new ArrayList();

    public BooleanNode(boolean value)
    {
        _value = value;
    }

    /**
     * Adds a child holding the given value.
     */
    public BooleanNode createChild(boolean value)
    {
        final BooleanNode child = new BooleanNode(value);

        _children.add(child);
        return child;
    }

    /**
     * Sets this node and all its children, and tells the observers of each node that changed.
     */
    public void setValue(boolean value)
    {
        // Taken before the change. Observers hear a change in the derived values, not in _value
        // alone.
        final boolean completelyTrue = isCompletelyTrue();
        final boolean partiallyTrue = isPartiallyTrue();

        _value = value;
        // Children are set first, so their observers hear before this node's observers do.
        for (Iterator it = _children.iterator(); it.hasNext();)
        {
            ((BooleanNode) it.next()).setValue(value);
        }
        // Setting a node to the value it already shows notifies nobody. Setting a leaf that is
        // true to true is one example.
        if (completelyTrue != isCompletelyTrue() || partiallyTrue != isPartiallyTrue())
        {
            setChanged();
            notifyObservers();
        }
    }

    /**
     * @return a leaf's value, or whether all children are completely true
     */
    public boolean isCompletelyTrue()
    {
        // A node with children ignores its own _value here.
        if (_children.isEmpty())
        {
            return _value;
        }
        for (Iterator it = _children.iterator(); it.hasNext();)
        {
            if (!((BooleanNode) it.next()).isCompletelyTrue())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * @return a leaf's value, or whether any child is partially true
     */
    public boolean isPartiallyTrue()
    {
        if (_children.isEmpty())
        {
            return _value;
        }
        for (Iterator it = _children.iterator(); it.hasNext();)
        {
            if (((BooleanNode) it.next()).isPartiallyTrue())
            {
                return true;
            }
        }
        return false;
    }
}
