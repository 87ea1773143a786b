/*
 * Exercises the queuing-network model end to end: building it, setting the queue count and
 * checking the resulting QSM.QSYSTEM submodels, then exporting to XML, importing back and
 * rebuilding a model from the same bytes. The XML is printed rather than compared, so the export
 * tests fail only on an exception or on the submodel count.
 */
package ru.ifmo.cis.education.JQMSNet.lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import junit.framework.TestCase;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.Modelation.WinLib.XML.ModelXMLExporter;
import ru.ifmo.cis.education.Modelation.WinLib.XML.ModelXMLImporter;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

public class smokeTest extends TestCase
   {

   public smokeTest()
      {
      }

   public void testCreating()
      {
      Model net = QNet.produceQueuingNetModel();
      ModelSession s = net.openSession(QNet.OPENED_NETWORK);
      s.getModelDefiner().setAttribute(QNet.QUEUES_COUNT, new IntValue(4));
      // Four queues yield four QSYSTEM submodels in the opened-network session.
      assertEquals(4, s.getModelViewer().getSubmodel(QSM.QSYSTEM).count());

      s.closeSession();
      }

   public void testCreatingAndExport() throws IOException
      {
      try
         {
         StorableModel net = QNet.produceQueuingNetModel();
         ModelSession s = net.openSession(QNet.OPENED_NETWORK);
         s.getModelDefiner().setAttribute(QNet.QUEUES_COUNT, new IntValue(4));
         assertEquals(4, s.getModelViewer().getSubmodel(QSM.QSYSTEM).count());

         s.closeSession();
         ModelXMLExporter mxe = new ModelXMLExporter();
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         System.out.println("Before import");
         // The first export is taken at the opened level, while the re-export after import uses
         // the closed level.
         mxe.exportToXML(net, QNet.OPENED_NETWORK, baos);
         baos.close();
         System.out.println(baos.toString());

         ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
         ModelXMLImporter mxi = new ModelXMLImporter();
         mxi.importFromXML(net, bais);
         System.out.println("After import");
         baos.reset();
         mxe.exportToXML(net, QNet.CLOSED_NETWORK, baos);
         System.out.println(baos.toString());
         // Resetting the input stream rewinds it to its start, so createFromXML reads the same
         // opened-level export a second time, this time without an existing model.
         bais.reset();
         baos.reset();
         System.out.println("Import w/o object");
         StorableModel maybeQSM = mxi.createFromXML(bais);
         mxe.exportToXML(maybeQSM, QNet.CLOSED_NETWORK, baos);
         System.out.println(baos.toString());
         }
      catch(ModelLibException e)
         {
         BigBrother.instance().registerError(e);
         // The error is registered with BigBrother before the test fails by rethrowing it.
         throw e;
         }
      System.err.flush();
      }
   public void testCreatingAndExportClosed()
        {
        try
           {
           StorableModel net = QNet.produceQueuingNetModel();
           // Follows the same sequence as the test above, but builds, exports and re-imports at
           // the closed level.
           ModelSession s = net.openSession(QNet.CLOSED_NETWORK);
           s.getModelDefiner().setAttribute(QNet.QUEUES_COUNT, new IntValue(4));
           assertEquals(4, s.getModelViewer().getSubmodel(QSM.QSYSTEM).count());

           s.closeSession();
           ModelXMLExporter mxe = new ModelXMLExporter();
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           System.out.println("Before import");
           mxe.exportToXML(net, QNet.CLOSED_NETWORK, baos);
           System.out.println(baos.toString());
           String m=baos.toString();
           // The exported text is wrapped in a model1 element before import; getBytes uses the
           // platform default charset.
           m="<model1>"+m+"</model1>";
           ByteArrayInputStream bais = new ByteArrayInputStream(m.getBytes());
           ModelXMLImporter mxi = new ModelXMLImporter();
           mxi.importFromXML(net, bais);
           System.out.println("After import");
           baos.reset();
           mxe.exportToXML(net, QNet.CLOSED_NETWORK, baos);
           System.out.println(baos.toString());
           bais.reset();
           baos.reset();
           System.out.println("Import w/o object");
           // The rewound stream holds the wrapped text, so the new model is built from it.
           StorableModel maybeQSM = mxi.createFromXML(bais);
           mxe.exportToXML(maybeQSM, QNet.CLOSED_NETWORK, baos);
           System.out.println(baos.toString());
           }
        catch(ModelLibException e)
           {
           BigBrother.instance().registerError(e);
           // This method declares no throws clause, so ModelLibException must be unchecked for
           // this rethrow to compile.
           throw e;
           }
        System.err.flush();
        }


   }
