/*
 * Builds the main window from a plugin: a list of table names on the left, and on the right the
 * plugin's settings panel above a column of role check boxes for the selected table. Choosing a
 * name calls showTable with the decorator at the same index in _tables. Ticking a box changes that
 * role on the table and rebuilds the whole view. The status bar label is static, so
 * setStatusBarText writes it without needing a frame.
 */
package solnorex.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import solnorex.Plugin;
import solnorex.RelationshipRole;
import solnorex.TableDecorator;

/**
 * The main window: the plugin's tables, the settings panel of the chosen one, a check box per
 * relationship role of that table, and the status bar.
 */
public class JSolnorexFrame extends JFrame
{
    /**
     * One label for all frames; Swing keeps a component in a single container, so only the frame
     * built last shows it.
     */
    private static final JLabel       s_statusBar = new JLabel(" ");

    /**
     * Private copy of the plugin's tables; its order must match the list's indices.
     */
    private final List                _tables;

    private final JList               _tableList;

    private final JTableSettingsPanel _settingsPanel;

    /**
     * Zero rows with one column lets the grid take any number of boxes, one per row.
     */
    private final JPanel              _rolesPanel = new JPanel(new GridLayout(0, 1));

    public JSolnorexFrame(Plugin plugin)
    {
        super("Solnorex");
        _tables = new ArrayList(plugin.getTables());
        _settingsPanel = plugin.getTableSettingsPanel();

        // Filled in the order of _tables so list index i names the decorator at index i.
        final Vector names = new Vector();
        for (Iterator it = _tables.iterator(); it.hasNext();)
        {
            names.add(((TableDecorator) it.next()).getName());
        }
        _tableList = new JList(names);
        _tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _tableList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Skips the in-between events while a selection is dragged, and index -1 when the
                // selection is cleared.
                if (!e.getValueIsAdjusting() && _tableList.getSelectedIndex() >= 0)
                {
                    showTable((TableDecorator) _tables.get(_tableList.getSelectedIndex()));
                }
            }
        });

        final JPanel tablePanel = new JPanel(new BorderLayout());
        // Without a plugin panel (null), only the roles panel fills the area.
        if (_settingsPanel != null)
        {
            tablePanel.add(_settingsPanel, BorderLayout.NORTH);
        }
        _rolesPanel.setBorder(BorderFactory.createTitledBorder("Relationship roles"));
        tablePanel.add(_rolesPanel, BorderLayout.CENTER);

        getContentPane().add(new JScrollPane(_tableList), BorderLayout.WEST);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(s_statusBar, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 500);
    }

    /**
     * Writes the status bar of the main window.
     */
    public static void setStatusBarText(String text)
    {
        s_statusBar.setText(text);
    }

    /**
     * Shows the table in the settings panel, and a check box for each of its roles that turns the
     * role on or off and shows the table again.
     */
    private void showTable(final TableDecorator table)
    {
        if (_settingsPanel != null)
        {
            _settingsPanel.setTable(table);
        }
        // Old boxes go first; otherwise each selection would add another set.
        _rolesPanel.removeAll();
        for (Iterator it = table.getRelationshipRoles().iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();
            // For example, the ORDERS role of PERSONS reads "PERSONS -> ORDERS (many)".
            final JCheckBox box = new JCheckBox(table.getName() + " -> " + role.getName()
                    + (role.isTargetMany() ? " (many)" : " (one)"), role.isEnabled());

            box.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    table.setRoleEnabled(role, box.isSelected());
                    // Shows the table again, so the settings panel and every box are read back
                    // after the change.
                    showTable(table);
                }
            });
            _rolesPanel.add(box);
        }
        // Lays out the new boxes and repaints over the removed ones, which would otherwise stay on
        // screen.
        _rolesPanel.revalidate();
        _rolesPanel.repaint();
    }
}
