/*
 * Provides a menu holding two debug-tool starters whose titles, icons and debug flags come from
 * the bundle. Missing keys fall back to fixed names, no icon and false. MainWindow creates this
 * menu for its BUILD_BIG_DEBUG key and reads both starters through the getters to register them as
 * palette frames on its toolbar, so the same starter objects appear in the menu and on the
 * toolbar.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow.res;

import javax.swing.JMenu;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother.BBStarter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother.BSStarter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;

public class BigDebugMenu extends JMenu {
    private SingleFormStarter brotherAction;
    private SingleFormStarter sisterAction;
    AdvancedResourceBundle bundle;
    private static String defMenuName = "Debug";

    public BigDebugMenu(AdvancedResourceBundle bundle) {
        super(bundle.getString("BigDebug.Menu.title", defMenuName));
        this.bundle = bundle;
        // A missing icon key passes null to the starter.
        brotherAction = new BBStarter(
                bundle.getString("BigDebug.Brother.title", "BigBrother"),
                bundle.getString("BigDebug.Brother.icon", null),
                bundle.getBoolean("BigDebug.Brother.debug", Boolean.FALSE).booleanValue()
        );
        sisterAction = new BSStarter(
                bundle.getString("BigDebug.Sister.title", "BigSister"),
                bundle.getString("BigDebug.Sister.icon", null),
                bundle.getBoolean("BigDebug.Sister.debug", Boolean.FALSE).booleanValue()
        );
        add(brotherAction);
        add(sisterAction);
    }

    public SingleFormStarter getBrotherAction() {
        return brotherAction;
    }

    public SingleFormStarter getSisterAction() {
        return sisterAction;
    }

}
