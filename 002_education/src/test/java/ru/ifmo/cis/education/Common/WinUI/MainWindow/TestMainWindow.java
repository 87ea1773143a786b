/*
 * Builds a MainWindow from three resource bundles and clicks its menu items, checking that the
 * look and feel and the Metal theme really change in UIManager; the finally block restores the
 * global Swing state so later tests start from Metal with Ocean.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import junit.framework.TestCase;

/** The main window with all three built-in menus: themes nest under the Metal entry and switch. */
public class TestMainWindow extends TestCase {
    private static final String RES = "ru.ifmo.cis.education.Common.WinUI.MainWindow.res.";

    public void testMenusSwitchLookAndFeelAndTheme() throws Exception {
        HashMap map = new HashMap();
        // Each bundle is keyed by one of the window's Integer constants, and the bundle names
        // resolve under the package held in RES.
        map.put(new Integer(MainWindow.BUILD_IN_METAL_THEMES), ResourceBundle.getBundle(RES + "Themes"));
        map.put(new Integer(MainWindow.BUILT_IN_LOOK_AND_FEEL), ResourceBundle.getBundle(RES + "MLookAndFeel"));
        map.put(new Integer(MainWindow.BUILD_BIG_DEBUG), ResourceBundle.getBundle(RES + "BigDebug"));
        MainWindow mw = new MainWindow(640, 480, map);
        try {
            JMenuBar bar = mw.getJMenuBar();
            // Three bundles give only two top menus, because the themes form a submenu inside the
            // Look & Feel menu rather than a menu of their own.
            assertEquals(2, bar.getMenuCount());
            JMenu laf = bar.getMenu(0);
            assertEquals("Look & Feel", laf.getText());
            JMenu metal = (JMenu) laf.getMenuComponent(0);
            String[] themes = {"Ocean", "Steel", "Sand"};
            assertEquals(themes.length, metal.getItemCount());
            for (int i = 0; i < themes.length; i++)
                assertEquals(themes[i], metal.getItem(i).getText());
            JMenu debug = bar.getMenu(1);
            assertEquals("Debug", debug.getText());
            assertEquals("BigSister", debug.getItem(1).getText());

            // Item 0 of this menu is the Metal submenu, so item 1 is the next look and feel,
            // expected to be Nimbus.
            laf.getItem(1).doClick();
            assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

            metal.getItem(2).doClick();
            assertEquals("Metal", UIManager.getLookAndFeel().getName());
            assertEquals("Sand", MetalLookAndFeel.getCurrentTheme().getName());
            // Sand's primary control colour shows that the theme's palette took effect, not just
            // its name.
            assertEquals(new java.awt.Color(0xE3C99A), MetalLookAndFeel.getPrimaryControl());
        } finally {
            MetalLookAndFeel.setCurrentTheme(new OceanTheme());
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            mw.dispose();
        }
    }
}
