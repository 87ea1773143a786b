/*
 * Drives MockModel from main as a manual check. It opens a cube session and confirms that a second
 * open is refused. It then prints every attribute, sets DZ, calculates, and prints the attributes
 * again. Finally it closes the session and prints the attributes of a fresh parallelepiped
 * session. Checked library exceptions are printed and main returns normally.
 */
package ru.ifmo.cis.education.Modelation.lib;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.AttributeIsNotCalculableException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.AttributeIsNotChangeableException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.InvalidAttributeTypeException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.LimitOfTheOpenedSessionExceed;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownAttributeException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class SmokeTest {

    static MockModel model;

    public static void main(String[] args) {
        try {
            model = new MockModel();
            ModelSession session = model.openSession(MockModel.CUBE);
            try {
                // sessionsLimit() is 1, so while the first session is open this call must throw.
                // If it returns, the IllegalStateException is not among the caught types and
                // escapes main.
                model.openSession(MockModel.CUBE);
                throw new IllegalStateException("Only one session should be available");
            } catch (LimitOfTheOpenedSessionExceed limitOfTheOpenedSessionExceed) {
                // ожидаемо: вторая сессия открываться не должна
            }
            if (session != null) {
                ModelViewer viewer = session.getModelViewer();
                ValueName[] names = viewer.getAvailableAttributeNames();
                for (int i = 0; i < names.length; i++) {
                    ValueConverter vc = Portable.instance().getValueConverter();
                    System.out.println(names[i].toString() + " := " + vc.toString(viewer.getAttribute(names[i])));
                }
                ModelDefiner definer = session.getModelDefiner();
                // At the cube level the controller copies this 5 into DX and DY too. The
                // calculation below should then print Area 6*25=150 and Volume 125.
                definer.setAttribute(MockModel.DZ, new IntValue(5));
                ModelCalculator calc = session.getModelCalculator();
                calc.calculateModel();
                System.out.println("After calculation:");
                for (int i = 0; i < names.length; i++) {
                    ValueConverter vc = Portable.instance().getValueConverter();
                    System.out.println(names[i].toString() + " := " + vc.toString(viewer.getAttribute(names[i])));
                }
                // Closing is required before the next open; with a limit of one session it would
                // otherwise throw LimitOfTheOpenedSessionExceed.
                session.closeSession();
                session = model.openSession(MockModel.PARALELLPIPED);
                viewer = session.getModelViewer();
                // Names are read again because the parallelepiped level has its own set of
                // attribute roles.
                names = viewer.getAvailableAttributeNames();
                for (int i = 0; i < names.length; i++) {
                    ValueConverter vc = Portable.instance().getValueConverter();
                    System.out.println(names[i].toString() + " := " + vc.toString(viewer.getAttribute(names[i])));
                }
            }
        } catch (UnknownAttributeException e) {
            e.printStackTrace();
        } catch (UnknownDetalizationLevel unknownDetalizationLevel) {
            unknownDetalizationLevel.printStackTrace();
        } catch (LimitOfTheOpenedSessionExceed limitOfTheOpenedSessionExceed) {
            limitOfTheOpenedSessionExceed.printStackTrace();
        } catch (InvalidAttributeTypeException e) {
            e.printStackTrace();
        } catch (AttributeIsNotChangeableException e) {
            e.printStackTrace();
        } catch (AttributeIsNotCalculableException e) {
            e.printStackTrace();
        }
        
    }
}
