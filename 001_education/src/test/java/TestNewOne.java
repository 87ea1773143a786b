/*
 * Checks through reflection that constructing newOne builds its designer layout: mainPanel exists
 * and holds exactly the four named fields as its children, in that order.
 */
import java.lang.reflect.Field;

import javax.swing.JPanel;

import junit.framework.TestCase;

public class TestNewOne extends TestCase {

    /** The designer setup builds mainPanel holding button1, textField1, button2 and table1. */
    public void testMainPanelIsBuilt() throws Exception {
        newOne form = new newOne();
        JPanel panel = (JPanel) field(form, "mainPanel");
        assertNotNull(panel);
        String[] names = {"button1", "textField1", "button2", "table1"};
        assertEquals(names.length, panel.getComponentCount());
        for (int i = 0; i < names.length; i++) {
            assertSame(names[i], field(form, names[i]), panel.getComponent(i));
        }
    }

    /**
     * Reads a field declared directly on the object's own class, private ones included; an unknown
     * name throws NoSuchFieldException and so fails the test.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
