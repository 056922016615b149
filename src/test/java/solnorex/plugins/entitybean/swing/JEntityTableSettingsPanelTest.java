/*
 * Drives the entity settings panel as a user would, by fetching its editors by position and
 * changing them. The tests check that setTable fills the editors from a table and that each change
 * is stored on the table and in its preferences. The second test checks when the extends choice
 * offers a one-to-one target, depending on whether that target's role back is enabled.
 */
package solnorex.plugins.entitybean.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import solnorex.plugins.entitybean.Entity20Plugin;
import solnorex.plugins.entitybean.Entity20Table;
import solnorex.plugins.entitybean.ExampleSchema;

/**
 * The settings panel inside a JPanel, its editors found by their place in the grid.
 */
public class JEntityTableSettingsPanelTest
{
    private Entity20Plugin            _plugin;

    private Entity20Table             _persons;

    private JEntityTableSettingsPanel _panel;

    @Before
    public void setUp() throws Exception
    {
        ExampleSchema.clearPreferences();
        _plugin = ExampleSchema.decorate();
        _persons = table("PERSONS");
        _panel = new JEntityTableSettingsPanel();
        // setTable expects the panel to be inside a container already, so a throwaway parent is
        // enough here.
        new JPanel().add(_panel);
    }

    @Test
    public void setTableFillsTheEditorsAndChoicesReachTheTable()
    {
        _panel.setTable(_persons);
        // Editors are taken by index in the panel's component order; any change to that order
        // breaks these casts.
        final JTextField name = (JTextField) _panel.getComponent(1);
        final JComboBox primaryKey = (JComboBox) _panel.getComponent(3);
        final JComboBox integrity = (JComboBox) _panel.getComponent(9);
        assertEquals("Person", name.getText());
        // The generated key class comes first, while the current choice is java.lang.Integer for
        // the int ID.
        assertEquals("com.example.PersonPK", primaryKey.getItemAt(0));
        assertEquals("java.lang.Integer", primaryKey.getSelectedItem());
        assertEquals(3, integrity.getItemCount());
        // The empty choice is selected while no integrity column is stored.
        assertEquals("", integrity.getSelectedItem());
        assertEquals("lastName", integrity.getItemAt(2));

        name.setText("Human");
        primaryKey.setSelectedIndex(0);
        integrity.setSelectedItem("lastName");
        ((JCheckBox) _panel.getComponent(11)).doClick();
        assertEquals("Human", _persons.getBeanName());
        assertEquals("com.example.PersonPK", _persons.getPkClassName());
        assertEquals("lastName", _persons.getPrefsValue("integrite"));
        assertTrue(_persons.hasSequence());
        assertEquals("true", _persons.getPrefsValue("sequence"));
    }

    @Test
    public void extendsOffersAOneToOneTargetOnlyWhenItsRoleBackIsOff()
    {
        final Entity20Table employees = table("EMPLOYEES");
        final JComboBox extendsCombo = (JComboBox) _panel.getComponent(7);
        _panel.setTable(employees);
        // Nothing is offered while PERSONS still has its role back to EMPLOYEES enabled.
        assertEquals(0, extendsCombo.getItemCount());

        // A one-to-many relation is never offered, even one-way.
        _persons.setRoleEnabled(ExampleSchema.role(_persons, "ORDERS"), false);
        _panel.setTable(table("ORDERS"));
        assertEquals(0, extendsCombo.getItemCount());
        _panel.setTable(_persons);
        assertFalse(_panel.isExtendable());

        _persons.setRoleEnabled(ExampleSchema.role(_persons, "EMPLOYEES"), false);
        _panel.setTable(_persons);
        // With that role off, PERSONS can be extended, and EMPLOYEES gets two choices, PERSONS
        // among them.
        assertTrue(_panel.isExtendable());
        _panel.setTable(employees);
        assertEquals(2, extendsCombo.getItemCount());
        extendsCombo.setSelectedItem("PERSONS");
        // Choosing an entry stores its name under "extends" and resolves it to the table object.
        assertEquals("PERSONS", employees.getPrefsValue("extends"));
        assertSame(_persons, employees.getExtentTable());
    }

    private Entity20Table table(String name)
    {
        return (Entity20Table) ExampleSchema.find(_plugin.getTables(), name);
    }
}
