/*
 * Hands out chart colors that are not already in use, through one shared instance. Each color maps
 * to a use count: registerColor adds one, unregisterColor takes one away and drops the color at
 * zero, so a color stays taken while any holder still has it. generateColor first tries a fixed
 * list of standard colors, then random ones, and registers whatever it returns. White is
 * registered when the instance is built, so it counts as taken from the start.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.ColorResolver;

import java.awt.Color;
import java.util.HashMap;

/**
 * Allows to randomly choose some unique colors which will not be repeated
 *
 */
public class ColorResolver {
    private static ColorResolver instance_ = new ColorResolver();
    private HashMap colors;

    private ColorResolver() {
        colors = new HashMap();
        registerColor(Color.white);
    }

    public static ColorResolver instance() {
        return instance_;
    }

    public void registerColor(Color color) {
        Object col = colors.get(color);
        if (col != null) {
            // The count is kept as an Integer, so registering the same color three times needs
            // three unregisterColor calls before it is free again.
            col = ((Integer) col).intValue() + 1;
        } else {
            col = 1;
        }
        colors.put(color, col);
    }

    public void unregisterColor(Color color) {
        // A color that was never registered is ignored.
        Object col = colors.get(color);
        if (col != null) {
            int rem = ((Integer) col).intValue() - 1;
            if (rem == 0) {
                colors.remove(color);
            } else {
                colors.put(color, rem);
            }
        }
    }

    public Color generateColor() {
        Color col = generateColorImpl();
        registerColor(col);
        return col;
    }

    private Color generateColorImpl() {
        for (int i = 0; i < initialColors.length; i++) {
            if (!isRegistered(initialColors[i]))
                return initialColors[i];
        }

        int iter = 0;
        Color col = null;
        // Stops at the first unregistered candidate or after 100 tries, whichever comes first.
        do {
            // Each component is a multiple of 25 from 0 to 250. For example, Math.random() of 0.37
            // gives round(3.7) = 4, so 100.
            int R = (int) Math.round(10 * Math.random()) * 25;
            int G = (int) Math.round(10 * Math.random()) * 25;
            int B = (int) Math.round(10 * Math.random()) * 25;
            col = new Color(R, G, B);
            iter++;
        } while (isRegistered(col) && iter < 100);

        return col;
    }

    public boolean isRegistered(Color color) {
        return (colors.containsKey(color));
    }

    private Color[] initialColors = {
            Color.black,
            Color.blue,
            Color.green,
            Color.magenta,
            Color.red,
            Color.cyan,
            Color.orange
    };

}
