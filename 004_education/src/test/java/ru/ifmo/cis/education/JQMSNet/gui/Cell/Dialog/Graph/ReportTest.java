/*
 * Builds a routing table from a sample matrix defined in OpenedNetLayoutTest and checks that it is
 * valid. It then renders the table's graph into a temporary A4 PDF and asserts that the file is
 * not empty.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

import junit.framework.TestCase;

import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTableCheck;

public class ReportTest extends TestCase 
{
	public void testReport() throws Exception 
	{
		RoutingTable rt = RoutingTable.produceTable(OpenedNetLayoutTest.getBigFloat(OpenedNetLayoutTest.test3));
		{
			RoutingTableCheck rtc = new RoutingTableCheck();
			rtc.check(rt);
			assertTrue(rtc.isValid());
		}
		
		// The panel has no resource manager, precision 3 and the closed-network flag.
		GraphPanel gp = new GraphPanel(null, 3, false, true);
		
		Document doc = new Document(PageSize.A4);
		File pdf = File.createTempFile("report", ".pdf");
		// The temporary PDF is deleted when the JVM exits.
		pdf.deleteOnExit();
		try {
			PdfWriter.getInstance(doc, new FileOutputStream(pdf)); 
			doc.open();
			doc.add(gp.produceImage(rt, 500, 500));
		} catch (Exception e) {
			// The trace is printed and the exception rethrown so the test still fails.
			e.printStackTrace();
			throw e;
		} finally {
			// Closed in finally so the PDF is finished even when adding the image fails.
			doc.close();
		}
		assertTrue(pdf.length() > 0);
	}
}
