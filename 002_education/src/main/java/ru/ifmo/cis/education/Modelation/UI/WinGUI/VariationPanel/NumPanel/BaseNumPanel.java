/*
 * Holds the state shared by the integer and float series panels, together with the checks on
 * single field texts. Subclasses assign impl and resultVariator in their constructors, and
 * getVariationComponent relies on impl being set. isValidValue opens a model session to parse and
 * validate a start, step or end against the current path. It parses a factor on its own and then
 * applies per-field range rules. finishEnter hands a finished variator to the registered listener.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel;

import javax.swing.JComponent;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationListener;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.CustomMessageException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarningOn;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IVariValidator;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.VariValidator;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

public class BaseNumPanel {
    protected IModelViewSource msource;
    protected PlainTableProvider psource;
    protected LightVariationListener listener;
    protected Variator resultVariator;
    protected boolean useStep;
    protected NumPanelImpl impl;
    /**
     * Model path whose converter and validity rules apply to parsed texts; it starts as the
     * provider's variation source.
     */
    protected ModelPath current;

    public BaseNumPanel(IModelViewSource msource, PlainTableProvider psource) {
        this.msource = msource;
        listener = null;
        this.psource = psource;
        current = psource.getVariationSource();
    }

    /**
     * Switches the path used by later parsing and validation before returning impl's main panel.
     */
    public JComponent getVariationComponent(ModelPath name) {
        current = name;
        return impl.getMainPanel();
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void addListener(LightVariationListener listener) {
        this.listener = listener;
    }

    public Variator getVariator() {
        return resultVariator;
    }

    /**
     * kind is one of the NumPanelHelper indices; useStepNow is passed in rather than read from the
     * useStep field.
     */
    public boolean isValidValue(int kind, String val, boolean useStepNow) {
        boolean isValid = false;
        Value aval = null;
        if (kind != NumPanelHelper.FACTOR) {
            ModelSession session = msource.openSession();
            try {
                IVariValidator vv = new VariValidator(session);
                IValueConverter vc = new DeepViewer(session).getValueConverter(current);
                try {
                    aval = vc.parseString(val);
                    // A null result from checkValidity means the value passed; any exception from
                    // parsing or checking counts as invalid.
                    isValid = vv.checkValidity(current, aval) == null;
                } catch (Exception e) {
                    isValid = false;
                }
            } finally {
                msource.closeSession(session);
            }
        } else {
            try {
                // A factor is parsed as a BigFloat by the shared converter, without the model path
                // or its validator; only NumberFormatException is caught here.
                aval = new BigFloatValue(
                        Portable.instance().getValueConverter()
                                .parseStringAsBigFloat(val));
                isValid = true;
            } catch (NumberFormatException e) {
                isValid = false;
            }
        }
        ValueConverter vc = Portable.instance().getValueConverter();
        if (aval != null && isValid) {
            switch (kind) {
            case NumPanelHelper.FROM:
                // A start must be positive only in factor mode, so "0" is rejected when useStepNow
                // is false and accepted when it is true.
                if (!useStepNow) {
                    isValid = vc.floatValue(aval) > 0;
                }
                break;
            case NumPanelHelper.STEP:
                // Step must be above 0 and factor above 1, so a factor of "1" is rejected while
                // "1.5" passes; TO gets no range check beyond validity.
                isValid = vc.floatValue(aval) > 0;
                break;
            case NumPanelHelper.FACTOR:
                isValid = vc.floatValue(aval) > 1;
                break;
            }
        }

        return isValid;
    }

    public boolean isStepUsed() {
        return useStep;
    }

    /**
     * Notifies the listener only when a variator exists; otherwise it registers a warning with
     * BigBrother.
     */
    public void finishEnter() {
        if (resultVariator != null) {
            if (listener != null) {
                listener.onChange();
            }
        } else {
            BigBrother.instance().registerWarning(
                    new ModelLibWarningOn(new CustomMessageException(
                            "variator is null!")));
        }
    }

}
