/*
 * Builds a menu with one radio item per Metal theme, taking the themes from a resource bundle or
 * from later addTheme calls. Each item's action command is the index of its theme in the themes
 * vector. Choosing an item makes that theme current, installs the Metal look and feel again and
 * refreshes the parent frame's component tree.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow.res;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class MetalThemeMenu extends JMenu implements ActionListener{

    /**
     * Holds the themes in insertion order; a theme's position here equals its item's action
     * command.
     */
    Vector themes = new Vector();

    ButtonGroup group;
    JFrame parent;

    private static final String defaultName = "Metal themes";

    public MetalThemeMenu(String name, JFrame parent){
        this(name, parent, null, new ButtonGroup());
    }


    public MetalThemeMenu(JFrame parent, AdvancedResourceBundle bundle) {
        this(parent, bundle, new ButtonGroup());
    }

    public MetalThemeMenu(JFrame parent, AdvancedResourceBundle bundle, ButtonGroup group){
       // The title is read from the bundle with a built-in default, and the default is used
       // directly when there is no bundle.
       this(bundle != null ? bundle.getString("Menu.MetalThemes.title", defaultName)
                           : defaultName,
            parent, bundle, group);
    }



    public MetalThemeMenu(String name, JFrame parent, AdvancedResourceBundle bundle, ButtonGroup group){

        super(name);

        this.group = group;
        this.parent = parent;

        if (bundle != null){
            // Each name in the bundle's themeList is turned into a theme key by adding ".theme".
            String [] themeList = bundle.getStrings("themeList");

            for(int i = 0; i < themeList.length; i++)
                addTheme( bundle.getMetalTheme(themeList[i]+".theme") );

        }

    }

    
    public void addTheme(MetalTheme theme){
        JRadioButtonMenuItem item = new JRadioButtonMenuItem( theme.getName() );
        group.add(item);
        add(item);
        // The command is taken before the theme is added, so the first item gets "0", the second
        // "1", and so on.
        item.setActionCommand("" + themes.size());
        item.addActionListener(this);
        // Only the first theme added starts out selected.
        item.setSelected( themes.isEmpty() );

        themes.add(theme);
    }



    public void actionPerformed(ActionEvent e) {
        String numStr = e.getActionCommand();

        MetalTheme selectedTheme = (MetalTheme)themes.get( Integer.parseInt(numStr) );

        MetalLookAndFeel.setCurrentTheme(selectedTheme);

        try {
            // The look and feel is set again so the new theme takes effect; any failure is only
            // printed, and the refresh below still runs.
            UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
        } catch (ClassNotFoundException el){
            el.printStackTrace();
        } catch (InstantiationException el){
            el.printStackTrace();
        } catch (IllegalAccessException el){
            el.printStackTrace();
        } catch (UnsupportedLookAndFeelException el){
            el.printStackTrace();
        }


        SwingUtilities.updateComponentTreeUI(parent);
        parent.invalidate();
        parent.validate();
        parent.repaint();
    }
}
