package solnorex.swing;

import javax.swing.JPanel;

import solnorex.Table;

/**
 * A plugin's panel for the settings of one table, shown in the main window.
 */
public abstract class JTableSettingsPanel extends JPanel
{
    /**
     * Shows the settings of the given table, one of the plugin's decorators. The panel must be in
     * the window already.
     */
    public abstract void setTable(Table table);
}
