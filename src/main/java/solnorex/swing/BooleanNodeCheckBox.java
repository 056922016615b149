package solnorex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;

import solnorex.util.BooleanNode;

/**
 * A check box bound to a BooleanNode: it shows the node's value, sets the node when clicked and
 * follows later changes of the node.
 */
public class BooleanNodeCheckBox extends JCheckBox implements Observer
{
    private BooleanNode _booleanNode;

    /**
     * @param booleanNode the node to show, or null for none yet
     */
    public BooleanNodeCheckBox(String label, BooleanNode booleanNode)
    {
        super(label);
        setBooleanNode(booleanNode);
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // With no node bound, a click changes only the box.
                if (_booleanNode != null)
                {
                    _booleanNode.setValue(isSelected());
                }
            }
        });
    }

    /**
     * Binds the box to another node and shows its value.
     */
    public void setBooleanNode(BooleanNode booleanNode)
    {
        if (_booleanNode != null)
        {
            // Stops following the old node, or its changes would still reach this box.
            _booleanNode.deleteObserver(this);
        }
        _booleanNode = booleanNode;
        if (_booleanNode != null)
        {
            _booleanNode.addObserver(this);
            // Shows the new node's value at once, without waiting for a change.
            update(_booleanNode, null);
        }
    }

    public void update(Observable o, Object arg)
    {
        // Reads the bound node rather than o, so only the current binding shows. With null bound,
        // the box keeps its last state.
        setSelected(_booleanNode.isCompletelyTrue());
    }
}
