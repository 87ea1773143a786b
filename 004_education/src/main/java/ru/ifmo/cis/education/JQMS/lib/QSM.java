package ru.ifmo.cis.education.JQMS.lib;

import ru.ifmo.cis.education.JQMS.lib.impl.QueuingSystemModelImpl;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelProducer;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Library port for the single queuing system (QSM). Its constants are the names a session uses for
 * the level, attributes and results. As a producer it gives a new queue model on each call.
 */
public class QSM implements SubmodelProducer
   {
   // Model names
   public static final ModelName QSYSTEM = new ModelName("QSM::QSystem");
   // Detalization names
   public static final ModelDetalizationLevel SEVERAL_SERVER_ONE_CUST_CLASS = new ModelDetalizationLevel("QSM::SeveralServerOneCustClass");
   // Attributes names
   public static final ValueName SERVERS_COUNT = new ValueName("QSM::ServersCount");
   public static final ValueName SERVICE_TIME = new ValueName("QSM::ServiceTime");
   public static final ValueName ARRIVAL_RATE = new ValueName("QSM::ArrivalRate");
   // Result names
   public static final ValueName SERVER_UTILIZATION = new ValueName("QSM::ServerUtilization");
   public static final ValueName SERVER_DOWNTIME = new ValueName("QSM::ServerDowntime");
   public static final ValueName ROUTING_FACTOR = new ValueName("QSM::RoutingFactor");
   public static final ValueName TIME_IN_QUEUE = new ValueName("QSM::TimeInQueue");
   public static final ValueName CUSTOMERS_IN_QUEUE = new ValueName("QSM::CustomersInQueue");
   public static final ValueName CUSTOMERS_IN_SYSTEM = new ValueName("QSM::CustomersInSystem");
   public static final ValueName TIME_IN_SYSTEM = new ValueName("QSM::TimeInSystem");

   public QSM()
      {
      }

   public Submodel produceYetOnePlease()
      {
      return new QueuingSystemModelImpl();
      }
   }
