/*
 * Internal window that shows the errors and warnings reported to the BigBrother singleton. It
 * registers itself as a listener, and each new error or warning is read back from the singleton
 * with its localized text, appended to the table model and counted in the title. Selecting a row
 * passes that row's event and text to the tree model below the list, and a toolbar button empties
 * the list. With the debug flag, a second toolbar sends sample errors and warnings through
 * BigBrother along the same path. main opens a main window that registers this form and a
 * BigSister form, then reports sample events.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.BigBrother.BigBrotherListener;
import ru.ifmo.cis.education.BigBrother.BigSister;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.MainWindow;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrotherExHandler;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.IModelLibEvent;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarningOn;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

public class BigBrotherInternalFrame extends JInternalFrame implements BigBrotherListener
{
    private ListOfEvents listOfErrors; // Список ошибок
    private JTree errorInfo; // Список с информацией об ошибке
    /**
     * The list and the selection listener share this model, and rows map to events by list index.
     */
    private BBTModel bbTm = new BBTModel();
    private BBTrModel selectedErrorInfo;

    public BigBrotherInternalFrame(boolean isDebugOnBD) throws HeadlessException {
        // The flags make the frame resizable, closable, not maximizable and iconifiable.
        super("BigBrother", true, true, false, true);
        setSize(new Dimension(400, 350));
        setMinimumSize(new Dimension(100,200));

        listOfErrors = new ListOfEvents(bbTm);
        listOfErrors.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e) {
                // The placeholder row of an empty list, or any out-of-range row, yields a pair of
                // nulls, which resets the detail tree.
                ObjectPair evt = bbTm.getEventAndMessage(listOfErrors.getSelectedRow());
                selectedErrorInfo.setEvent((IModelLibEvent)evt.first(), (String)evt.second());
            }
        });

        bbTm.addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e) {
                // Every change to the event list reapplies the frame's look-and-feel delegates.
                updateUI();
            }
        });

        // spane is a field declared at the end of the class.
        spane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        spane.setTopComponent(listOfErrors.getOwnScrollPane());
        selectedErrorInfo = new BBTrModel();
        errorInfo = new JTree(selectedErrorInfo);
        spane.setBottomComponent(new JScrollPane(errorInfo));

        setLayout(new BorderLayout());
        getContentPane().add(spane, BorderLayout.CENTER);

        JToolBar tBar = new JToolBar();
        tBar.add(new AbstractAction("Clear list") { // Первая кнопка - очистка списка
            public void actionPerformed(ActionEvent e) {
                bbTm.clearTable(); // Очистка
                updateTitle();     // Смена заголовка окна
            }
        });

        getContentPane().add(tBar, BorderLayout.NORTH); // Первая тулбарная панель на своём месте

        if(isDebugOnBD)
        {
            tBar = new JToolBar("Debug");
            tBar.add(new AbstractAction("Generate error") {

                public void actionPerformed(ActionEvent e) {
                    // The sample error goes through the BigBrother singleton, so it arrives here
                    // through onNewErrorCome exactly like a real error.
                    BigBrother.instance().registerError(new ModelLibExceptionOn(new IllegalAccessError("WTF?")));
                }
            });

            tBar.add(new AbstractAction("Generate warning") {

                public void actionPerformed(ActionEvent e) {
                    BigBrother.instance().registerWarning(new ModelLibWarningOn(new IllegalAccessError("WTF?")));
                }
            });

            getContentPane().add(tBar, BorderLayout.SOUTH);
        }

        spane.setDividerLocation(0.5); // Расположение разделителя
        spane.setOneTouchExpandable(true);

        updateTitle(); 

        // The listener is registered after the model, panes and title are set up, so incoming
        // events find a fully built frame.
        BigBrother.instance().addListener(this); // Добавление слушателя

        addInternalFrameListener(new InternalFrameAdapter()
        { // И ещё один слушатель
            // Iconifying and restoring change which empty-list title is chosen, so the title is
            // recomputed.
            public void internalFrameIconified(InternalFrameEvent e) {
                updateTitle();
            }

            public void internalFrameDeiconified(InternalFrameEvent e) {
                updateTitle();
            }
        });
    }

    private static String titleStd = "BigBrother";
    private static String titleIconStd = "BigBrother - no events";

    /** Установка заголовка */
    private void updateTitle() {
        // With three events the title is "BigBrother - 3 events" whether or not the frame is
        // iconified; the no-events text appears only while the frame is an icon.
        if (bbTm.eventCount() == 0)
            setTitle(isIcon() ? titleIconStd : titleStd);
        else
            setTitle(titleStd + " - " + bbTm.eventCount() + " events");
    }

    @Override
    public boolean onNewErrorCome() { // Ошибка
        // The error and its localized text are read back from the singleton, so both must already
        // be stored there when this callback runs.
        bbTm.addEvent(BigBrother.instance().getLastError(), BigBrother.instance().getLastErrorLocalized());
        updateTitle();
        return true;
    }

    @Override
    public boolean onNewWarningCome() { // Предупреждение
        // The warning follows the same path as errors, reading the singleton's last warning and
        // its localized text.
        bbTm.addEvent(BigBrother.instance().getLastWarning(), BigBrother.instance().getLastWarningLocalized());
        updateTitle();
        return true;
    }

    public void onExceptionThrow(Exception e) {

    }

    public boolean shouldWeThrowException(Exception e) {
        return true;
    }

    public void onDebugPrint(String smth) {
    }

    public void finish() {
    }

    public static void main(String[] args)
    {
        // Maps MainWindow's resource keys to their bundles before the window is built.
        HashMap weHaveResources = new HashMap();
        // Список ресурсных модулей
        weHaveResources.put(MainWindow.BUILD_IN_METAL_THEMES, ResourceBundle.getBundle("ru.ifmo.cis.education.Common.WinUI.MainWindow.res.Themes"));
        weHaveResources.put(MainWindow.BUILT_IN_LOOK_AND_FEEL, ResourceBundle.getBundle("ru.ifmo.cis.education.Common.WinUI.MainWindow.res.MLookAndFeel"));


        MainWindow mw = new MainWindow(weHaveResources);

        // Both forms take their icons from this class's Res folder as URL strings.
        mw.registerSingleForm(new BBStarter("BigBrother", BigBrotherInternalFrame.class.getResource("Res/warn.gif").toString(), true), true);
        mw.registerSingleForm(new BSStarter("BigSister", BigBrotherInternalFrame.class.getResource("Res/inform.gif").toString(), true), true);

        mw.setVisible(true);

        // Sample events are reported only after the window is visible.
        BigBrother.instance().registerError(new ModelLibExceptionOn(new NullPointerException()));
        BigBrother.instance().registerError(new ModelLibExceptionOn(new NullPointerException()));
        BigBrother.instance().registerWarning(new ModelLibWarningOn(new NullPointerException()));
        BigSister.instance().debug("Muhahahahaaaa");

        // Наш обработчик - на старт!
        BigBrotherExHandler.startUp();
    }

    /**
     * The split pane holding the event list above the detail tree.
     */
    private JSplitPane spane;
}
