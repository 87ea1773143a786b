package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;

/**
 * Opens the single BigBrother frame.
 */
public class BBStarter extends SingleFormStarter {
    private boolean debug;

    public BBStarter(String title, String icon, boolean debug) {
        super(title, toIcon(icon));
        this.debug = debug;
    }

    protected JInternalFrame produceInstance() {
        return new BigBrotherInternalFrame(debug);
    }

    /**
     * The location is a URL, or else a resource name resolved against this package; null (or a
     * location that finds nothing) gives no icon.
     */
    static Icon toIcon(String location) {
        if (location == null) return null;
        URL url;
        try {
            url = new URL(location);
        } catch (MalformedURLException e) {
            url = BBStarter.class.getResource(location);
        }
        return url == null ? null : new ImageIcon(url);
    }
}
