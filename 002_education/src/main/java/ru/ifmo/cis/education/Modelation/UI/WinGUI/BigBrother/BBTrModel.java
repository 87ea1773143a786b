/*
 * Builds the detail tree shown for one selected event. setEvent replaces the whole root with nodes
 * for the event's class, id and formatted time. It then adds optional branches for the message
 * lines, for the stack trace of a ModelLibException and for the internal exception of an
 * IModelEventOn. A null event falls back to reset, as the constructor does, which installs a
 * single leaf asking for a selection.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.IModelEventOn;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.IModelLibEvent;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;

public class BBTrModel extends DefaultTreeModel
{
    private DefaultMutableTreeNode root;

    public BBTrModel() {
        // Starts with no root; reset supplies one immediately after.
        super(null);
        reset();
    }

    public void setEvent(IModelLibEvent event, String msgText)
    {
        if(event == null)
        {
            // A null event is what the table model's empty pair carries for an invalid or
            // placeholder row.
            reset();
            return;
        }


        // A new root is built every time, so nothing from the previously shown event survives.
        root = new DefaultMutableTreeNode("Event details");

        root.add(new DefaultMutableTreeNode("Class: " +  event.getClass().getCanonicalName()));
        root.add(new DefaultMutableTreeNode("Id: " +  event.getId()));
        // The timestamp is treated as epoch milliseconds and shown only as a time of day, in the
        // default locale's full style.
        root.add(new DefaultMutableTreeNode("Timestamp: " +  DateFormat.getTimeInstance(DateFormat.FULL).format(new Date(event.getTimestamp()))));

        if(msgText != null)
        {
            DefaultMutableTreeNode messageNode = new DefaultMutableTreeNode("Event text");
            // Each line becomes one child; StringTokenizer skips empty tokens, so blank lines in
            // the text are dropped.
            StringTokenizer st = new StringTokenizer(msgText, "\n");

            while(st.hasMoreTokens())
            {
                messageNode.add(new DefaultMutableTreeNode(st.nextToken()));
            }

            root.add(messageNode);
        }
        if(event instanceof ModelLibException)
        {
            DefaultMutableTreeNode stackTraceNode =  new DefaultMutableTreeNode("Stack trace");
            // createChildren adds one child node per stack trace element.
            JTree.DynamicUtilTreeNode.createChildren(stackTraceNode, ((ModelLibException)event).getStackTrace());
            root.add(stackTraceNode);
        }

        // This is independent of the previous check, so an event that is both kinds gets both
        // trace branches.
        if(event instanceof IModelEventOn)
        {
            DefaultMutableTreeNode intExNode = new DefaultMutableTreeNode("Internal exception info");
            Throwable intEx = ((IModelEventOn) event).getInternalException();
            intExNode.add(new DefaultMutableTreeNode("Internal exception class: " + intEx.getClass().getCanonicalName()));
            DefaultMutableTreeNode intExStackTraceNode = new DefaultMutableTreeNode("Internal stack trace");
            JTree.DynamicUtilTreeNode.createChildren(intExStackTraceNode, intEx.getStackTrace());
            intExNode.add(intExStackTraceNode);
            root.add(intExNode);
        }

        // setRoot notifies the model's listeners, which makes the tree redraw with the new
        // content.
        super.setRoot(root);
    }

    public void reset()
    {
        // The false flag marks this placeholder root as not allowing children.
        root = new DefaultMutableTreeNode("Select message in list (if any)", false);
        super.setRoot(root);
    }
}
