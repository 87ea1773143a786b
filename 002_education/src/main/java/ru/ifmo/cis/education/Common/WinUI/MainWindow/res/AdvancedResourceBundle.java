/*
 * Wraps a ResourceBundle with typed getters that parse string values into string lists, booleans,
 * ints, colors, fonts and Metal themes. Most getters have a variant that returns a default when
 * the key is missing; only getInt's variant also falls back on a malformed value. getMetalTheme
 * links this wrapper to BundleMetalTheme, which reads its colors and fonts back through these
 * getters.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow.res;

import java.awt.Color;
import java.awt.Font;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

public class AdvancedResourceBundle {
    private ResourceBundle bundle;

    public AdvancedResourceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Splits on ';' with StringTokenizer, which drops empty tokens: "a;;b;" gives {"a","b"}, and
     * an empty value gives an empty array.
     */
    public String[] getStrings(String key) {
        String list = bundle.getString(key);
        Vector strings = new Vector();
        StringTokenizer st = new StringTokenizer(list, ";");
        while (st.hasMoreTokens())
            strings.add(st.nextToken());
        return (String[]) strings.toArray(new String[0]);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String getString(String key, String def) {
        String res;
        try {
            res = getString(key);
        } catch (MissingResourceException e) {
            res = def;
        }
        return res;
    }

    /**
     * Matching ignores case: y, yes, true and on give TRUE, and any other value, including "1",
     * gives FALSE. A missing key throws MissingResourceException.
     */
    public Boolean getBoolean(String key) {
        String res = bundle.getString(key).toLowerCase();
        if (res.equals("y"))
            return Boolean.TRUE;
        if (res.equals("yes"))
            return Boolean.TRUE;
        if (res.equals("true"))
            return Boolean.TRUE;
        if (res.equals("on"))
            return Boolean.TRUE;
        return Boolean.FALSE;
    }

    public Boolean getBoolean(String key, Boolean def) {
        Boolean res;
        try {
            res = getBoolean(key);
        } catch (MissingResourceException e) {
            res = def;
        }
        return res;
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    /**
     * Catches every exception, so a value such as "12px" also returns def.
     */
    public int getInt(String key, int def) {
        int res;
        try {
            res = getInt(key);
        } catch (Exception e) {
            res = def;
        }
        return res;
    }

    public Color getColor(String key) {
        return Color.decode(bundle.getString(key));
    }

    /**
     * Only a missing key yields def. A malformed value such as "red" still throws
     * NumberFormatException from Color.decode, which accepts forms like "#FF0000".
     */
    public Color getColor(String key, Color def) {
        try {
            return getColor(key);
        } catch (MissingResourceException e) {
            return def;
        }
    }

    public ColorUIResource getColorUIResource(String key) {
        return new ColorUIResource(getColor(key));
    }

    public ColorUIResource getColorUIResource(String key, ColorUIResource def) {
        try {
            return getColorUIResource(key);
        } catch (MissingResourceException e) {
            return def;
        }
    }

    public Font getFont(String key) {
        // Font.decode parses forms like "Dialog-BOLD-12"; unlike the color getters, this method
        // has no default variant.
        return Font.decode(bundle.getString(key));
    }

    public FontUIResource getFontUIResource(String key) {
        return new FontUIResource(getFont(key));
    }

    public FontUIResource getFontUIResource(String key, FontUIResource def) {
        try {
            return getFontUIResource(key);
        } catch (MissingResourceException e) {
            return def;
        }
    }

    /**
     * Two reserved keys select Swing's built-in Ocean and default Metal themes. Any other key
     * becomes the prefix of a theme described in this bundle.
     */
    public MetalTheme getMetalTheme(String key) {
        if (key.equals("Ocean.theme")) {
            return new OceanTheme();
        } else if (key.equals("Default.theme")) {
            return new DefaultMetalTheme();
        } else {
            return new BundleMetalTheme(this, key);
        }
    }
}
