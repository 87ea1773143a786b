package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects the whole text of an editor when it gains focus, so typing replaces the old value. One
 * instance may serve several text components.
 */
public class FocusSelector extends FocusAdapter {
    public void focusGained(FocusEvent e) {
        if (e.getComponent() instanceof JTextComponent)
            ((JTextComponent) e.getComponent()).selectAll();
    }
}
