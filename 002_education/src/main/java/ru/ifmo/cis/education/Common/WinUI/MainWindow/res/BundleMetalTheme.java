/*
 * Defines a Metal theme whose six palette colors, six fonts and name are read from a bundle under
 * a shared key prefix. Each value falls back to the default Metal theme's value when its key is
 * missing. The constructor fills the fields once, and the overridden getters hand them to the
 * Metal look-and-feel. The constructor is package-private, so outside this package instances come
 * from AdvancedResourceBundle.getMetalTheme.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow.res;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class BundleMetalTheme extends DefaultMetalTheme {
    ColorUIResource primary1;
    ColorUIResource primary2;
    ColorUIResource primary3;
    ColorUIResource secondary1;
    ColorUIResource secondary2;
    ColorUIResource secondary3;
    FontUIResource controlTextFont;
    FontUIResource systemTextFont;
    FontUIResource userTextFont;
    FontUIResource menuTextFont;
    FontUIResource windowTitleFont;
    FontUIResource subTextFont;
    String name;

    public String getName() {
        return name;
    }

    /**
     * Keys are rootName plus a suffix: with rootName "Dark", primary1 comes from "Dark.primary1".
     * The super calls reach DefaultMetalTheme's own getters, not the overrides below, so the
     * defaults are valid while the fields are still unset. A malformed color value throws
     * NumberFormatException out of the constructor.
     */
    BundleMetalTheme(AdvancedResourceBundle bundle, String rootName) {
        primary1 = bundle.getColorUIResource(rootName + ".primary1", super.getPrimary1());
        primary2 = bundle.getColorUIResource(rootName + ".primary2", super.getPrimary2());
        primary3 = bundle.getColorUIResource(rootName + ".primary3", super.getPrimary3());
        secondary1 = bundle.getColorUIResource(rootName + ".secondary1", super.getSecondary1());
        secondary2 = bundle.getColorUIResource(rootName + ".secondary2", super.getSecondary2());
        secondary3 = bundle.getColorUIResource(rootName + ".secondary3", super.getSecondary3());

        controlTextFont = bundle.getFontUIResource(rootName + ".controlTextFont", super.getControlTextFont());
        systemTextFont = bundle.getFontUIResource(rootName + ".systemTextFont", super.getSystemTextFont());
        userTextFont = bundle.getFontUIResource(rootName + ".userTextFont", super.getUserTextFont());
        menuTextFont = bundle.getFontUIResource(rootName + ".menuTextFont", super.getMenuTextFont());
        windowTitleFont = bundle.getFontUIResource(rootName + ".windowTitleFont", super.getWindowTitleFont());
        subTextFont = bundle.getFontUIResource(rootName + ".subTextFont", super.getSubTextFont());

        name = bundle.getString(rootName + ".name", "Undefined");
    }

    /**
     * The color getters are protected, as MetalTheme declares them, while the font getters are
     * public.
     */
    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    public FontUIResource getControlTextFont() {
        return controlTextFont;
    }

    public FontUIResource getSystemTextFont() {
        return systemTextFont;
    }

    public FontUIResource getUserTextFont() {
        return userTextFont;
    }

    public FontUIResource getMenuTextFont() {
        return menuTextFont;
    }

    public FontUIResource getWindowTitleFont() {
        return windowTitleFont;
    }

    public FontUIResource getSubTextFont() {
        return subTextFont;
    }
}
