/*
 * Forwards each action event from the integrity combo box to the panel's
 * integTable_actionPerformed, so that package-private handler acts as the combo's listener.
 */
package solnorex.plugins.entitybean.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JEntityTableSettingsPanel_integTable_actionAdapter implements ActionListener {
    JEntityTableSettingsPanel adaptee;

    JEntityTableSettingsPanel_integTable_actionAdapter(JEntityTableSettingsPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.integTable_actionPerformed(e);
    }
}
