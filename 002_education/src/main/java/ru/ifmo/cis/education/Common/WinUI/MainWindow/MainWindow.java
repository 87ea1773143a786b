/*
 * Builds a Swing main frame with a scrollable desktop for internal frames, a menu bar made from
 * optional built-in menus, and toolbars that launch single forms. Every constructor runs buildMenu
 * before buildContent. buildMenu registers look-and-feel, Metal theme and debug menus from a map
 * of the constants below to resource bundles. buildContent creates the desktop and, if the debug
 * menu exists, puts its two starters on a toolbar as palette frames. A listener lays out
 * single-form frames in columns when they open, and its cached positions are dropped whenever a
 * form or toolbar is registered. Closing the window exits the program unless an external adapter
 * is set.
 */
package ru.ifmo.cis.education.Common.WinUI.MainWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.BigDebugMenu;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.LookAndFeelMenu;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.MetalThemeMenu;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;



public class MainWindow extends JFrame {
    private JMenuBar mbar;
    private AdvancedResourceBundle bundle;
    private JDesktopPane desktop;
    private JScrollPane deskScrollPane;
    private WindowAdapter externalAdapter;
    /**
     * These three values are the keys of the builtInMenus map; registerBuiltinMenu ignores any
     * other key.
     */
    public static final int BUILT_IN_LOOK_AND_FEEL = 2;
    public static final int BUILD_IN_METAL_THEMES = 1;
    public static final int BUILD_BIG_DEBUG = 4;

    /**
     * Menus must be built before content because buildContent reads registeredDebug, which only
     * buildMenu sets. A null map gives an empty menu bar.
     */
    public MainWindow(int width, int height, Map builtInMenus) {
        buildMenu(builtInMenus);
        buildContent(width, height);
        externalAdapter = null;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public MainWindow(int width, int height) {
        this(width, height, null);
    }

    /**
     * Sizes the frame to the whole screen as reported by the default toolkit.
     */
    public MainWindow(Map builtInMenus) {
        this(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height, builtInMenus);
    }

    public MainWindow() {
        this(null);
    }

    /**
     * Once an adapter is set, the window no longer closes by itself. Closing only hands control to
     * the adapter, which must dispose or exit on its own.
     */
    public void setExternalWindowAdapter(WindowAdapter wa) {
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        externalAdapter = wa;
    }

    private void buildContent(int width, int height) {
        setLayout(new BorderLayout());
        setSize(width, height);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (externalAdapter != null) {
                    // the external handler runs on its own thread so it can't block the event queue
                    new Thread() {
                        public void run() {
                            // The adapter receives null instead of the original WindowEvent.
                            externalAdapter.windowClosing(null);
                        }
                    }.start();
                    // Waits on this listener object for at most one millisecond before returning
                    // to the event thread.
                    synchronized (this) {
                        try {
                            wait(1);
                        } catch (InterruptedException e1) {
                        }
                    }
                }
            }
        });
        desktop = new JDesktopPane();
        desktop.setAutoscrolls(true);
        // The desktop sits inside a scroll pane so that internal frames placed beyond the visible
        // area can still be reached.
        deskScrollPane = new JScrollPane(desktop);
        getContentPane().add(deskScrollPane, "Center");
        invalidate();
        // Must follow creation of the desktop, because registering a form adds its frame to the
        // desktop; the debug starters become palette frames on the south toolbar.
        if (registeredDebug != null) {
            registerSingleForm(registeredDebug.getBrotherAction(), true, true);
            registerSingleForm(registeredDebug.getSisterAction(), true, true);
        }
    }

    private void buildMenu(Map builtInMenus) {
        mbar = new JMenuBar();
        setJMenuBar(mbar);
    if (builtInMenus != null) {
            Iterator it = builtInMenus.entrySet().iterator();
            while (it.hasNext()) {
                // Keys must be Integer and values ResourceBundle, or the casts throw
                // ClassCastException. The map's iteration order decides whether the look-and-feel
                // menu or the theme menu is created first, and both orders are handled below.
                Map.Entry en = (Map.Entry) it.next();
                registerBuiltinMenu(((Integer) en.getKey()).intValue(), (ResourceBundle) en.getValue());
            }
        }
    }

    public void registerMenu(JMenu menu, int position) {
        getJMenuBar().add(menu, position);
    }

    /**
     * Each built-in menu is created at most once, and these fields record which ones already
     * exist.
     */
    private JMenu registeredLAF = null;
    private JMenu registeredMTS = null;
    private BigDebugMenu registeredDebug = null;

    private void registerBuiltinMenu(int builtInMenu, ResourceBundle menuData) {
        switch (builtInMenu) {
            case BUILD_IN_METAL_THEMES: {
                if (registeredMTS != null)
                    return;
                // When the look-and-feel menu already exists, the themes become a submenu that
                // replaces its Metal item, and registeredMTS stays null.
                if (registeredLAF != null) {
                    LookAndFeelMenu menu = (LookAndFeelMenu) registeredLAF;
                    try {
                        menu.addMetalThemes(new AdvancedResourceBundle(menuData));
                    } catch (UnsupportedLookAndFeelException e) {
                        // Thrown when no look-and-feel named Metal is installed; the error is only
                        // printed and no theme menu appears.
                        e.printStackTrace();
                    }
                } else {
                    MetalThemeMenu mtm = new MetalThemeMenu(this, new AdvancedResourceBundle(menuData));
                    getJMenuBar().add(mtm);
                    registeredMTS = mtm;
                }
            }
            break;
            case BUILT_IN_LOOK_AND_FEEL: {
                if (registeredLAF != null)
                    return;
                LookAndFeelMenu lafm = new LookAndFeelMenu(this, new AdvancedResourceBundle(menuData));
                // A standalone theme menu registered earlier is taken off the menu bar and moved
                // inside the new menu, so the themes end up under the Metal entry in either order.
                if (registeredMTS != null) {
                    getJMenuBar().remove(registeredMTS);
                    try {
                        lafm.addMetalThemes(registeredMTS);
                    } catch (UnsupportedLookAndFeelException e) {
                        e.printStackTrace();
                    }
                }
                getJMenuBar().add(lafm);
                registeredLAF = lafm;
            }
            break;
            case BUILD_BIG_DEBUG: {
                if (registeredDebug == null) {

                registeredDebug = new BigDebugMenu(new AdvancedResourceBundle(menuData));
                    getJMenuBar().add(registeredDebug);
                }
            }
            break;
        }
    }

    /**
     * Adds a plain internal frame at its own location, without the column layout that single forms
     * get.
     */
    public void registerInternalFrame(JInternalFrame intern) {
        desktop.add(intern);
        intern.setVisible(true);
    }

    public void registerSingleForm(SingleFormStarter starter, JToolBar toolbar) {
        // A non-null toolbar becomes the target for this starter and for later ones; null keeps
        // the current target.
        if (toolbar != null) TBForSF = toolbar;
        registerSingleForm(starter, true);
    }

    /**
     * Maps each frame to its computed location. Null means the layout is recomputed the next time
     * any frame opens.
     */
    private HashMap iframesMap = null;

    private void registerSingleForm(SingleFormStarter starter, boolean addToToolBar, boolean isPalette) {
        // The Metal look-and-feel reads the JInternalFrame.isPalette client property; the debug
        // starters set it to true.
        starter.getInstance().putClientProperty("JInternalFrame.isPalette", new Boolean(isPalette));
        JInternalFrame newOne = starter.getInstance();
        desktop.add(newOne);
        // Clearing the cache makes the next opened frame trigger a full relayout that includes
        // this new frame.
        iframesMap = null;
        newOne.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameOpened(InternalFrameEvent e) {
                // Layout runs when the cache is empty or lacks the opened frame; otherwise the
                // frame only goes back to its cached point.
                if (iframesMap == null || !iframesMap.containsKey(e.getInternalFrame())) {
                    // stack frames top to bottom, starting a new column once the desktop height is used up
                    int permitHeight = desktop.getHeight();
                    JInternalFrame[] frames = desktop.getAllFrames();
                    if (iframesMap == null)
                        iframesMap = new HashMap();
                    int newX = 0, newY = 0;
                    JInternalFrame lastOne = null, newOne = null;
                    // Example with a desktop 600 high and frames 200, 300 and 250 high: the first
                    // goes to (0,0) and the second to (0,200). The third would end at 750. If its
                    // minimum height is below the 100 that is left, it shrinks to 100 and stays at
                    // (0,500). Otherwise it starts a new column at y 0, one frame width to the
                    // right.
                    for (int i = 0; i < frames.length; i++) {
                        newOne = frames[i];
                        if (lastOne != null) {
                            newY = lastOne.getY() + lastOne.getHeight();
                            newX = lastOne.getX();
                            if (newY + newOne.getHeight() > permitHeight) {
                                int newH = permitHeight - newY;
                                if (newOne.getMinimumSize().getHeight() < newH) {
                                    newOne.setSize(newOne.getWidth(), newH);
                                } else {
                                    newY = 0;
                                    newX += lastOne.getWidth();
                                }
                            }
                        }
                        // Only the first computed point for a frame is cached, so a reopened frame
                        // keeps its original slot even though this pass moves every frame.
                        if (!iframesMap.containsKey(newOne)) {
                            iframesMap.put(newOne, new Point(newX, newY));
                        }
                        newOne.setLocation(newX, newY);
                        lastOne = newOne;
                    }
                }
                // Runs on every open, so the frame that opened always ends at its cached point.
                e.getInternalFrame().setLocation((Point) iframesMap.get(e.getInternalFrame()));
            }
        });
        if (addToToolBar) {
            // With no target toolbar, one is created at the south edge and kept for later
            // starters.
            if (TBForSF == null) {
                TBForSF = new JToolBar();
                getContentPane().add(TBForSF, BorderLayout.SOUTH);
            }
            TBForSF.add(starter);
        }
    }

    public void registerSingleForm(SingleFormStarter starter, boolean addToToolBar) {
        registerSingleForm(starter, addToToolBar, false);
    }

    private JToolBar TBForSF = null;
    private int registeredTB = 0;

    /**
     * If a toolbar already occupies the same BorderLayout position, the two are merged. Its
     * components move into the new toolbar, then comes a separator, and the old toolbar is
     * removed. Only the first registered toolbar becomes the target for single-form starters.
     * After a second registration the target is cleared, so the next starter gets a new south
     * toolbar.
     */
    public JToolBar registerToolBar(JToolBar toolBar, String position) {
        // position must be a BorderLayout constraint such as BorderLayout.NORTH. The cast relies
        // on the BorderLayout set in buildContent.
        Component existing = ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(position);
        if (existing instanceof JToolBar) {
            Component[] buttons = ((JToolBar) existing).getComponents();
            for (int i = 0; i < buttons.length; i++) {
                toolBar.add(buttons[i]);
            }
            getContentPane().remove(existing);
            toolBar.addSeparator();
        }
        getContentPane().add(toolBar, position);
        if (registeredTB == 0) TBForSF = toolBar;
        else TBForSF = null;
        registeredTB++;
        // Dropping the cache makes the next opened frame lay out again against the current desktop
        // height.
        iframesMap = null;
        return toolBar;
    }

    /**
     * Demo that builds a window with the theme and look-and-feel menus from two classpath bundles,
     * one internal frame and a north toolbar; a missing bundle throws MissingResourceException.
     */
    public static void main(String[] args) {
        HashMap map = new HashMap();
        map.put(new Integer(BUILD_IN_METAL_THEMES), ResourceBundle.getBundle("ru.ifmo.cis.education.Common.WinUI.MainWindow.res.Themes"));
        map.put(new Integer(BUILT_IN_LOOK_AND_FEEL), ResourceBundle.getBundle("ru.ifmo.cis.education.Common.WinUI.MainWindow.res.MLookAndFeel"));
        MainWindow main = new MainWindow(map);
        JInternalFrame fr = new JInternalFrame("Something", true, true, true, true);
        fr.setSize(100, 100);
        fr.getContentPane().add(new JButton("Uhahaaaaaaaaaaaaaaaaaaaaaa"));
        main.registerInternalFrame(fr);
        JToolBar example = new JToolBar();
        example.add(new JButton("OK"));
        example.addSeparator();
        example.add(new JButton("1"));
        example.add(new JButton("2"));
        main.registerToolBar(example, BorderLayout.NORTH);
        main.setVisible(true);
    }

}
