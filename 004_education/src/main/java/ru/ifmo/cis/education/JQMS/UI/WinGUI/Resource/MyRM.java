/*
 * Reads the queue GUI's colours and utilisation text from the GUI bundle, with green, red and a
 * one-decimal percentage format as the given defaults.
 */
package ru.ifmo.cis.education.JQMS.UI.WinGUI.Resource;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.CustomMessageException;

/**
 * Resources of the single queue's GUI pieces.
 */
public class MyRM
{
	private AdvancedResourceBundle libOne;
	private AdvancedResourceBundle guiOne;

	public MyRM(AdvancedResourceBundle libOne, AdvancedResourceBundle guiOne)
	{
		this.libOne = libOne;
		this.guiOne = guiOne;
	}

	public Color getLoadColor() {
		return guiOne.getColor("ServerLoad.Color", Color.green);
	}
	/**
	 * ServerLoadCellRenderer uses this colour for a utilisation of 1 or more.
	 */
	public Color getOverloadColor() {
		return guiOne.getColor("ServerLoad.OverloadColor", Color.red);
	}
	/**
	 * Utilisation as text, the resource's printf format getting the percentage.
	 */
	public String getLoadText(float load) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		try {
			// The load is scaled to a percentage first, so 0.857 with the default format gives
			// 85.7 %, where %% prints a literal percent sign.
			pw.printf(guiOne.getString("ServerLoad.Format", "%.1f %%"), new Object[] { new Float(load * 100) });
		} catch (IllegalFormatException e) {
			BigBrother.instance().registerError(new CustomMessageException(e.toString()));
		} finally {
			pw.close();
		}
		return sw.toString();
	}
}
