/*
 * Forwards each action event from the extends combo box to the panel's
 * extentTable_actionPerformed, so that package-private handler acts as the combo's listener.
 */
package solnorex.plugins.entitybean.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JEntityTableSettingsPanel_extentTable_actionAdapter implements ActionListener {
    JEntityTableSettingsPanel adaptee;

    JEntityTableSettingsPanel_extentTable_actionAdapter(JEntityTableSettingsPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.extentTable_actionPerformed(e);
    }
}
