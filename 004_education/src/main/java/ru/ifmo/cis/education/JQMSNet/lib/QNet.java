/*
 * Publishes the identifiers a queuing-network model is driven by: a model name, two detail levels,
 * attribute names and result names. It also acts as the library port that builds that model.
 * Callers build the model through produceModel or the static factory, open a session at one of the
 * two detail levels, and set or read values by these names. The port reports QSM.QSYSTEM as the
 * submodel it analyses.
 */
package ru.ifmo.cis.education.JQMSNet.lib;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMSNet.lib.impl.QueuingNetworkModelImpl;
import ru.ifmo.cis.education.MODELIT.Gate.LIBPort;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class QNet implements LIBPort
   {

   // Model names
   public static final ModelName QNET = new ModelName("QNet::QNet");
   // Detalization names
   public static final ModelDetalizationLevel OPENED_NETWORK = new ModelDetalizationLevel("QNet::OpenedNetwork");
   public static final ModelDetalizationLevel CLOSED_NETWORK = new ModelDetalizationLevel("QNet::ClosedNetwork");
   // Attributes names

   public static final ValueName NET_TYPE = new ValueName("QNet::NetType");

   /**
    * In a session opened at either detail level, setting this to an IntValue of 4 gives four
    * QSM.QSYSTEM submodels, as the tests check.
    */
   public static final ValueName QUEUES_COUNT = new ValueName("QNet::QueuesCount");
   public static final ValueName ROUTING_TABLE = new ValueName("QNet::RoutingTable");
   public static final ValueName CUSTOMER_ARRIVAL_RATE = new ValueName("QNet::CustomerArrivalRate");
   public static final ValueName CUSTOMERS_IN_CLOSED_NET = new ValueName("QNet::CustomersInClosedNet");

   // Result names
   public static final ValueName NET_PRODUCTIVITY = new ValueName("QNet::NetProductivity");

   public static final ValueName TIME_IN_QUEUES = new ValueName("QNet::TimeInQueues");
   public static final ValueName TIME_IN_NET = new ValueName("QNet::TimeInNet");
   public static final ValueName CUSTOMERS_IN_QUEUES = new ValueName("QNet::CustomersInQueues");
   public static final ValueName CUSTOMERS_IN_NET = new ValueName("QNet::CustomersInNet");

   /**
    * @return StorableModel
    */
   public static StorableModel produceQueuingNetModel()
      {
      // Each call returns a new model instance.
      return new QueuingNetworkModelImpl();
      }

   /**
    * Interface method
    */
   public StorableModel produceModel()
      {
      return produceQueuingNetModel();
      }

   public ModelName getAnalyzedSubmodelName()
      {
      return QSM.QSYSTEM;
      }

   public int getRealSubmodelsCount(ModelSession session)
      {
      // Reports zero for any session; the argument is not read.
      return 0;
      }
   }
