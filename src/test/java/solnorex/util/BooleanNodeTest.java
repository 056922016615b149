/*
 * Builds a root with one true and one false child and records each node that notifies a shared
 * observer. Setting the root true tells only off, then root, because children are set before the
 * root compares its own truth. Setting false tells all three, and setting false again tells none.
 */
package solnorex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class BooleanNodeTest
{
    @Test
    public void childrenDecideTheTruthAndObserversHearEachNodeThatChanged()
    {
        final BooleanNode leaf = new BooleanNode(true);
        assertTrue(leaf.isCompletelyTrue());
        assertTrue(leaf.isPartiallyTrue());

        final BooleanNode root = new BooleanNode(true);
        final BooleanNode on = root.createChild(true);
        final BooleanNode off = root.createChild(false);
        assertFalse(root.isCompletelyTrue());
        assertTrue(root.isPartiallyTrue());

        final List heard = new ArrayList();
        final Observer observer = new Observer()
        {
            public void update(Observable o, Object arg)
            {
                heard.add(o);
            }
        };
        root.addObserver(observer);
        on.addObserver(observer);
        off.addObserver(observer);

        root.setValue(true);
        assertTrue(root.isCompletelyTrue());
        assertTrue(off.isCompletelyTrue());
        assertEquals(Arrays.asList(new Object[] {off, root}), heard);

        heard.clear();
        root.setValue(false);
        assertFalse(root.isPartiallyTrue());
        assertEquals(Arrays.asList(new Object[] {on, off, root}), heard);

        heard.clear();
        // Nothing changes, so no observer hears anything.
        root.setValue(false);
        assertEquals(0, heard.size());
    }
}
