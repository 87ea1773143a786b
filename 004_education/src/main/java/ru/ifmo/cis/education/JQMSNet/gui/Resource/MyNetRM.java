/*
 * Supplies the colours and localized texts used by the routing-table and network-type views and by
 * the report, reading each one from the GUI resource bundle by key. Messages that carry unit
 * numbers are filled in through printf-style formatting. A bad pattern is reported to the
 * BigBrother error registry instead of being thrown.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Resource;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.NetTypeRM;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.RoutingTableRM;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.CustomMessageException;

public class MyNetRM implements RoutingTableRM, NetTypeRM 
{
	private AdvancedResourceBundle libOne;
	private AdvancedResourceBundle guiOne;

	public MyNetRM(AdvancedResourceBundle libOne, AdvancedResourceBundle guiOne) 
	{
		this.libOne = libOne;
		this.guiOne = guiOne;
	}
	
	public Color getErrorValueColor() {
		return guiOne.getColor("RoutingTable.ErrorColor");
	}
	public Color getNormalValueColor()  {
		return guiOne.getColor("RoutingTable.ValidColor");
	}
	public Color getUnavailableValueColor()  {
		return guiOne.getColor("RoutingTable.UnavlColor");
	}
	/**
	 * Unit numbers are passed as strings, so the bundle patterns must use string-compatible
	 * specifiers such as %s; a %d would throw IllegalFormatConversionException here.
	 */
	public String getRTErrorWhenSummIsNotOne(int unitNr)  {
		return getFormattedString(guiOne.getString("RoutingTable.ErrorWhenIncorrectSumm"), 
							      new Object[] { Integer.toString(unitNr) });
	}
	public String getRTErrorWhenElementIsNotOne(int unitFrom, int unitTo)  {
		return getFormattedString(guiOne.getString("RoutingTable.ErrorWhenIncorrectValue"), 
								  new Object[] { Integer.toString(unitFrom), Integer.toString(unitTo)});
	}
	public String getRTErrorWhenUnitIsNotAccessible(int unitNr)  {
		// Unit 0 gets a fixed message with no placeholder instead of the numbered one.
		if (unitNr != 0)
			return getFormattedString(guiOne.getString("RoutingTable.ErrorWhenInaccessible"),
								      new Object[] { Integer.toString(unitNr) });
		else
			return guiOne.getString("RoutingTable.ErrorWhenInaccessible.Start");
	}
	public String getRTErrorWhenSinkIsNotAccessibleFrom(int unitNr)  {
		// As above, unit 0 gets the fixed start message and no number.
		if (unitNr != 0)
			return getFormattedString(guiOne.getString("RoutingTable.ErrorWhenSinkInaccessible"),
								      new Object[] { Integer.toString(unitNr) });
		else
			return guiOne.getString("RoutingTable.ErrorWhenInaccessible.Start");
	}

	public String getRTButtonLabel()  {
		return guiOne.getString("RoutingTable.Button", "Topology");
	}
	/**
	 * On IllegalFormatException, the result is whatever text was written before the failure, which
	 * may be empty; closing in finally also closes the writer on that path.
	 */
	public String getFormattedString(String format, Object[] objects)  {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		try {
			pw.printf(format, objects);
		} catch (IllegalFormatException e) {
			BigBrother.instance().registerError(new CustomMessageException(e.toString()));
		} finally {
			pw.close();
		}
		return sw.toString();
	}
	
	public String getRTSummHeader()  {
		return guiOne.getString("RoutingTable.Summ", "?");
	}
	
	/**
	 * Units are named by their number alone, matching the numeric labels in the report table.
	 */
	public String getUnitName(int unitNr)  {
		return Integer.toString(unitNr);
	}
	
	
	public String getGraphHint()  {
		return guiOne.getString("RoutingTable.Graph.Hint");
	}
	public String getTableHint()  {
		return guiOne.getString("RoutingTable.Table.Hint");
	}
	public String getSourceLabel()  {
		return guiOne.getString("RoutingTable.Graph.Source");
	}
	public String getSinkLabel()  {
		return guiOne.getString("RoutingTable.Graph.Sink");
	}
	
	public String getErrorDuringReportMessage_RT() 
	{
		return guiOne.getString("Report.RoutingTable.ErrorMessage");
	}

	public String getALotOfValueReportMessage_RT() 
	{
		return guiOne.getString("Report.PriorityMatrix.ALotOfValues");
	}

	public String getOpenedNT() 
	{
		return guiOne.getString("NetType.Opened", "@opened");
	}
	public String getClosedNT() 
	{
		return guiOne.getString("NetType.Closed", "@closed");
	}

}
