/*
 * GUI port for the queueing network model. initGUI stores the model source and configuration and
 * builds the network and single-queue resource managers, which the other methods then use to
 * create renderers, editors and the report renderer. initGUI must therefore run before any of
 * them, or they are built with null resources. The renderer and editor lists map value classes to
 * cell components, the variation panel list holds a single queue count entry, and finishGUI does
 * nothing.
 */
package ru.ifmo.cis.education.JQMSNet.gui;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.JQMS.UI.WinGUI.Cell.ServerLoadCellRenderer;
import ru.ifmo.cis.education.JQMS.UI.WinGUI.Resource.MyRM;
import ru.ifmo.cis.education.JQMS.lib.Types.ServerUtilValue;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.NetTypeEditorRenderer;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.RoutingTableEditorRenderer;
import ru.ifmo.cis.education.JQMSNet.gui.Report.QNetReportRenderer;
import ru.ifmo.cis.education.JQMSNet.gui.Resource.MyNetRM;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.QueuesCountType;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.MODELIT.Gate.GUIPort;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.IntNumberEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.LightValueRenderer;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

public class QNet implements GUIPort {
   private MyNetRM rm;
   private MyRM qsmRm;
   private IModelViewSource source;
   private GUIConf conf;

   /**
    * Инициализация всего контроллера, представителя графического интерфейса
    *
    * @param libOne Ресурсы от ядра
    * @param guiOne Ресурсы от оболочки
    * @param conf   Объект с данными о системе
    */
   public void initGUI(IModelViewSource source, AdvancedResourceBundle libOne, AdvancedResourceBundle guiOne,
                             GUIConf conf) {
      this.source = source;
      this.conf = conf;
      this.rm = new MyNetRM(libOne, guiOne);
      this.qsmRm = new MyRM(libOne, guiOne);
   }

   public ObjectPair[] getCustomLightRenderers() {
      // Each call builds new renderer instances. Each pair maps a value class to its renderer.
      return new ObjectPair[]{
            new ObjectPair(RoutingTable.class,
                  new RoutingTableEditorRenderer(rm, conf, source)),
            new ObjectPair(ServerUtilValue.class, new ServerLoadCellRenderer(qsmRm)),
            new ObjectPair(NetTypeValue.class, new NetTypeEditorRenderer(rm)),
            new ObjectPair(QueuesCountType.class, new IntNumberEditor(2))

      };
   }

   /**
    * Holds the same classes as the renderer list except the server load entry, built as fresh
    * instances, so an editor never shares state with the renderer for the same class.
    */
   public ObjectPair[] getCustomLightEditors() {
      return new ObjectPair[]{
            new ObjectPair(RoutingTable.class, new RoutingTableEditorRenderer(rm, conf, source)),
            new ObjectPair(NetTypeValue.class, new NetTypeEditorRenderer(rm)),
            new ObjectPair(QueuesCountType.class, new IntNumberEditor(2))};
   }

   /**
    * One variation panel entry, keyed by the queue count attribute path of the library QNet and
    * paired with a null panel object.
    */
   public ObjectPair[] getCustomLightVariationPanels() {
      return new ObjectPair[]{new ObjectPair(new AttributePath(ru.ifmo.cis.education.JQMSNet.lib.QNet.QUEUES_COUNT), null)};
   }

   /**
    * A new report renderer is built on each call from the same resources, configuration and
    * source.
    */
   public LightValueRenderer getReportLightValueRenderer() {
      return new QNetReportRenderer(rm, conf, source);
   }

   public void finishGUI() {

   }
}
