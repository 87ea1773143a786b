/*
 * Builds a menu of radio items, one per installed look-and-feel, whose action commands are the
 * look-and-feel class names. Choosing an item installs that look-and-feel and refreshes the parent
 * frame. The index of the item named Metal is remembered, so either addMetalThemes overload can
 * swap that item for a submenu of Metal themes. The bundle overload passes the menu's ButtonGroup
 * to the submenu it builds.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow.res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class LookAndFeelMenu extends JMenu implements ActionListener {
    JFrame parent;
    Vector styles;
    AdvancedResourceBundle bundle = null;
    /**
     * -1 means no installed look-and-feel is named Metal. The index also works as a menu position
     * because items are added in installed order.
     */
    int numOfMetal = -1;
    ButtonGroup group;

    private static final String defaultName = "Look & Feel";

    public LookAndFeelMenu(String name, JFrame parent) {
        this(name, parent, null);
    }

    public LookAndFeelMenu(String name, JFrame parent, AdvancedResourceBundle bundle) {
        super(name);
        this.parent = parent;
        styles = new Vector();
        this.bundle = bundle;
        buildMenu();
    }

    /**
     * With a bundle, the title comes from Menu.LookAndFeel.title; without one, "Look & Feel" is
     * used.
     */
    public LookAndFeelMenu(JFrame parent, AdvancedResourceBundle bundle) {
        this(
                bundle == null ?
                        defaultName :
                        bundle.getString("Menu.LookAndFeel.title", defaultName),
                parent,
                bundle
        );
    }

    private void buildMenu() {
        group = new ButtonGroup();
        for (int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
            String name = UIManager.getInstalledLookAndFeels()[i].getName();
            if (name.equals("Metal"))
                numOfMetal = i;
            String title = name;
            if (bundle != null)
                title = bundle.getString("Menu.LookAndFeel." + name + ".title", name);
            JRadioButtonMenuItem lfItem = new JRadioButtonMenuItem(title);
            // Only the first installed item starts selected, whatever look-and-feel is actually
            // active.
            lfItem.setSelected(i == 0);
            lfItem.addActionListener(this);
            lfItem.setActionCommand(UIManager.getInstalledLookAndFeels()[i].getClassName());
            add(lfItem);
            group.add(lfItem);
        }
    }

    public void addMetalThemes(JMenu metalThemes) throws UnsupportedLookAndFeelException {
        // Both overloads throw UnsupportedLookAndFeelException when there is no Metal item, and
        // the menu stays unchanged.
        if (numOfMetal == -1) {
            throw new UnsupportedLookAndFeelException(DefaultMetalTheme.class.getName());
        }
        remove(numOfMetal);
        insert(metalThemes, numOfMetal);
    }

    public void addMetalThemes(AdvancedResourceBundle themes) throws UnsupportedLookAndFeelException {
        if (numOfMetal == -1) {
            throw new UnsupportedLookAndFeelException(DefaultMetalTheme.class.getName());
        }
        // Reuses the Metal item's label for the submenu title and passes along the shared
        // ButtonGroup.
        JMenuItem metalMenu = (JMenuItem) getMenuComponent(numOfMetal);
        JMenu metals = new MetalThemeMenu(metalMenu.getText(), parent, themes, group);
        remove(numOfMetal);
        insert(metals, numOfMetal);
    }

    /**
     * A failure while setting the look-and-feel only prints a stack trace. The component tree is
     * refreshed in every case, so components show whichever look-and-feel is current.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            UIManager.setLookAndFeel(e.getActionCommand());
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (UnsupportedLookAndFeelException e1) {
            e1.printStackTrace();
        }
        SwingUtilities.updateComponentTreeUI(parent);
        parent.repaint();
    }
}
