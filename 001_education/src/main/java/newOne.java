import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class newOne {
    private JButton button1;
    private JTextField textField1;
    private JPanel mainPanel;
    private JButton button2;
    private JTable table1;

    public static void main(String[] args) {
        newOne f = new newOne();
        JFrame fr = new JFrame("Bugaga");
        // The content pane is the form's mainPanel field, which this class never assigns itself.
        fr.setContentPane(f.mainPanel);
        // pack() comes before setVisible so the frame opens already sized to the panel's preferred
        // size.
        fr.pack();

        fr.setVisible(true);

    }

    public void setData(newOne data) {
    }

    public void getData(newOne data) {
    }

    public boolean isModified(newOne data) {
        return false;
    }

}
