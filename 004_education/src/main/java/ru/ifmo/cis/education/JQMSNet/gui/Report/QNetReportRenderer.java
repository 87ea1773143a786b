/*
 * Renders queueing-network model attributes as iText report elements. A routing-table attribute
 * becomes two elements: a table of hop probabilities and an image of the routing graph. A
 * network-type value is swapped for its localized "opened" or "closed" text before the superclass
 * formats it, and every other attribute is left to the superclass. Labels, messages and precision
 * come from the resource manager and GUI configuration given to the constructor.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Report;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;

import java.io.IOException;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph.GraphImageProvider;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph.GraphPanel;
import ru.ifmo.cis.education.JQMSNet.gui.Resource.MyNetRM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.DefaultLightValueRenderer;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class QNetReportRenderer extends DefaultLightValueRenderer
{
	/**
	 * The three fields are set only in the constructor and never reassigned.
	 */
	private MyNetRM rm;
	private GUIConf conf;
	private IModelViewSource source;

	public QNetReportRenderer(MyNetRM rm, GUIConf conf, IModelViewSource source) 
	{
		this.source = source;
		this.rm = rm;
		this.conf = conf;
	}
	
	public Element getFormattedName(ModelPath path) 
	{
		String name = getRm().getReportValueName(path);
		return new Paragraph(name, getFf().produceHeading(4));
	}
	
	public Element[] getFormattedValues(ModelPath path, Value value) {
		if (path instanceof AttributePath) {
			AttributePath ap = (AttributePath)path;
			// Attribute names are compared by identity, so only a path holding the same object as
			// the QNet constant matches.
			if (ap.getAttributeName() == QNet.ROUTING_TABLE) {
				return new Element[] { 
						getFormattedValueForRoutingTable((RoutingTable)value), 
						getGraphForRoutingTable((RoutingTable)value)}; 
			} 
			else if (ap.getAttributeName() == QNet.NET_TYPE) {
				return super.getFormattedValues(path, 
						new StringValue(((NetTypeValue)value).isOpened() ? rm.getOpenedNT() : rm.getClosedNT()));
			}
		}
		return super.getFormattedValues(path, value);
	}

	private Element getGraphForRoutingTable(RoutingTable value)
	{
		// The source's level chooses between the opened-network and closed-network drawings.
		boolean isOpened = source.getLevel() == QNet.OPENED_NETWORK;
		GraphImageProvider gip = produceGraphImageProvider(isOpened, value);
		try {
			// A null image or an IOException or BadElementException leads to an empty paragraph,
			// so the report still gets an element in the graph's slot.
			Image img = gip.produceImage(value, 500, 500);
			if (img != null)
				return img;
		} catch (IOException e) {
		} catch (BadElementException e) {
		}

		return new Paragraph("");
	}
	private Element getFormattedValueForRoutingTable(RoutingTable value) 
	{
		try {
			String headerString = rm.getRTButtonLabel();
			Cell headerCell = new Cell(new Phrase(headerString, getFf().produceHeading(4)));
			headerCell.setHeader(true);
			headerCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			int columnsCount = value.getColumnsCount();
			// One extra column holds the row numbers down the left side.
			Table table = new Table(columnsCount+1);
			table.setPadding(1);
			headerCell.setColspan(columnsCount+1);
			table.addCell(headerCell);
			table.endHeaders();
			// The font loses one point per ten units: 25 columns give size 8, while 60 or more
			// columns give 4 or less, and the table then shows only a message.
			int sizeOfFont = 10 - columnsCount/10; 
			if (sizeOfFont < 5) {
				Cell errorCell = new Cell(new Phrase(rm.getALotOfValueReportMessage_RT(), getFf().produceHeading(4)));
				errorCell.setColspan(columnsCount+1);
				table.addCell(errorCell);
			} else {
				// The header row is an empty corner cell followed by unit numbers 0 to
				// columnsCount-1 in bold Courier one point larger than the values.
				for (int i = 0; i < columnsCount + 1; i++)
				{
					table.addCell(i == 0 ? (new Cell("")) : (new Cell(
	                        new Phrase(Integer.toString(i - 1),
	                        		   getFf().produceCourierFont(sizeOfFont + 1, Font.BOLD)))));
				}
				for (int i = 0; i < columnsCount; i++)
					for (int j = -1; j < columnsCount; j++)
					{
						Cell cell;
						// Index j = -1 is the row-label cell, so each row gets columnsCount+1
						// cells, matching the table width.
						if (j == -1)
							cell = new Cell(new Phrase(Integer.toString(i),
									getFf().produceCourierFont(sizeOfFont + 1, Font.BOLD)));
						else
						{
							BigFloat fval = value.getPropabilityOfHop(i, j);
							// Zero probabilities are left blank so that only real hops show; other
							// values use the configured precision.
							String val = ((fval.getUnscaledValue() != 0) ? (fval.asString(conf.getPrecision())) : ("")); 
							Font font = getFf().produceCourierFont(sizeOfFont, Font.NORMAL);
							cell = new Cell(new Phrase(val, font));
							cell.setHorizontalAlignment(Element.ALIGN_CENTER);
						}
						table.addCell(cell);
					}
			}
			return table;
		} catch (BadElementException e) {
			return new Paragraph(rm.getErrorDuringReportMessage_RT(), getFf().produceHeading(4));
		}
	}
	
	private GraphImageProvider produceGraphImageProvider(boolean isOpened, RoutingTable rt) 
	{
		// A new GraphPanel is built on each call, using the configured precision and the
		// opened/closed flag.
		return new GraphPanel(rm, conf.getPrecision(), isOpened, true);
	}

	@Override
	public boolean couldBeShownInTable(ModelPath path) 
	{
		if (path instanceof AttributePath) 
		{
			AttributePath ap = (AttributePath)path;
			// The routing table is kept out of plain tables; every other path is decided by the
			// superclass.
			if (ap.getAttributeName() == QNet.ROUTING_TABLE)
				return false;
		}
		return super.couldBeShownInTable(path);
	}
}
