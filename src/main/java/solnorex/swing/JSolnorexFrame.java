package solnorex.swing;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The main window.
 */
public class JSolnorexFrame extends JFrame
{
    private static final JLabel s_statusBar = new JLabel(" ");

    /**
     * Writes the status bar of the main window.
     */
    public static void setStatusBarText(String text)
    {
        s_statusBar.setText(text);
    }
}
