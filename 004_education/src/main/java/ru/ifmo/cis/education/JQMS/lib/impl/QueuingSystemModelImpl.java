/*
 * Describes the single queue as a model: its attributes with default values and checks, one
 * detalization level and the calculation that fills its results. On that level, servers count,
 * service time and arrival rate are inputs and the rest are marked as calculated. The queue has no
 * submodels. Its level detector gives weight 1 whatever the attributes hold. The same level is
 * returned as both the common and the preferred one.
 */
package ru.ifmo.cis.education.JQMS.lib.impl;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMS.lib.Types.ServerUtilValue;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModel;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeHelper;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.LevelDetector;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Validation.BigFloatCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.IntCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

/**
 * A queue with several servers and one class of customers, used as a submodel of the network. It
 * has no submodels and the single SEVERAL_SERVER_ONE_CUST_CLASS level.
 */
public class QueuingSystemModelImpl extends AbstractModel {

  /**
   * The constructor that QSM.produceYetOnePlease calls for each new queue.
   */
  public QueuingSystemModelImpl() {}

  /**
   * Copies through AbstractModel's copy constructor; getCopy relies on it to keep the class.
   */
  public QueuingSystemModelImpl(QueuingSystemModelImpl anotherModel) {
    super(anotherModel);
  }

  /**
   * The copy keeps this class, so a copied network gets queues that still calculate.
   */
  public Model getCopy() {
    return new QueuingSystemModelImpl(this);
  }

  protected AbstractModelController produceModelController() {
    return null;
  }

  /**
   * The describer fixes the model's name, its attribute set, its submodel producers and its common
   * level.
   */
  protected ModelDescriber produceModelDescriber() {
    return new ModelDescriber() {
      public ModelName produceModelName() {
        return QSM.QSYSTEM;
      }

      // The defaults agree with the calculation at arrival rate 0: with one server and service
      // time 1 it gives utilisation 0, downtime 1 - 0 = 1, zero time in queue and zero customers,
      // and time in system 0 + 1 = 1.
      public AttributeType[] produceAttributeTypes() {
        // Utilisation uses ServerUtilValue with its converter, whose parse and translate both
        // return ServerUtilValue, so edited or converted values keep the type that selects its own
        // renderer.
        return new AttributeType[] {
          AttributeType.create(QSM.SERVERS_COUNT, new IntValue(1), IntCheck.COUNTABLE_CHECK),
          AttributeType.create(QSM.SERVICE_TIME, new BigFloatValue(1f), BigFloatCheck.POSITIVE_CHECK),
          AttributeType.create(QSM.ARRIVAL_RATE, new BigFloatValue(0f), BigFloatCheck.NON_NEGATIVE_CHECK),
          AttributeType.create(QSM.SERVER_UTILIZATION, new ServerUtilValue(0f), BigFloatCheck.NON_NEGATIVE_CHECK,
                  new ServerUtilValue.ServerUtilConverter()),
          // An overloaded queue has a negative downtime, so it is not checked.
          AttributeType.create(QSM.SERVER_DOWNTIME, new BigFloatValue(1f)),
          AttributeType.create(QSM.ROUTING_FACTOR, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
          AttributeType.create(QSM.TIME_IN_QUEUE, new BigFloatValue(0f), BigFloatCheck.NON_NEGATIVE_CHECK),
          AttributeType.create(QSM.CUSTOMERS_IN_QUEUE, new BigFloatValue(0f), BigFloatCheck.NON_NEGATIVE_CHECK),
          AttributeType.create(QSM.CUSTOMERS_IN_SYSTEM, new BigFloatValue(0f), BigFloatCheck.NON_NEGATIVE_CHECK),
          AttributeType.create(QSM.TIME_IN_SYSTEM, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
        };
      }

      public ObjectPair[] produceSubmodelProducers() {
        // An empty array: the queue owns no submodels.
        return new ObjectPair[0];
      }

      public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
        return QSM.SEVERAL_SERVER_ONE_CUST_CLASS;
      }
    };
  }

  protected DetalizationLevelDescriber[] produceLevelDescribers() {
    return new DetalizationLevelDescriber[] {
      new DetalizationLevelDescriber() {
        public ModelDetalizationLevel produceName() {
          return QSM.SEVERAL_SERVER_ONE_CUST_CLASS;
        }

        public AttributeRole[] produceAttributeRoles() {
          // The first three attributes are inputs a user may change; the other seven are marked as
          // calculated results.
          return new AttributeRole[] {
            AttributeRole.produceChangeable(QSM.SERVERS_COUNT),
            AttributeRole.produceChangeable(QSM.SERVICE_TIME),
            AttributeRole.produceChangeable(QSM.ARRIVAL_RATE),
            AttributeRole.produceCalculable(QSM.SERVER_UTILIZATION),
            AttributeRole.produceCalculable(QSM.SERVER_DOWNTIME),
            AttributeRole.produceCalculable(QSM.ROUTING_FACTOR),
            AttributeRole.produceCalculable(QSM.TIME_IN_QUEUE),
            AttributeRole.produceCalculable(QSM.CUSTOMERS_IN_QUEUE),
            AttributeRole.produceCalculable(QSM.CUSTOMERS_IN_SYSTEM),
            AttributeRole.produceCalculable(QSM.TIME_IN_SYSTEM)
          };
        }

        public SubmodelConfig[] produceSubmodelConfigs() {
          return new SubmodelConfig[0];
        }

        public Calculation[] produceCalculations() {
          // SEVERAL_SERVERS is the only calculation. With arrival rate 0.5, service time 1 and one
          // server, it gets load 0.5, Erlang B 1/3 and waiting probability 0.5. That gives 0.5
          // customers in queue, time in queue 1, time in system 2 and 1 customer in system. With
          // arrival rate 2, the load is 2, so the queue and system figures become infinite and the
          // downtime is 1 - 2 = -1.
          return new Calculation[] {QSMCalculations.SEVERAL_SERVERS};
        }

        public LevelDetector produceLevelDetector() {
          return new LevelDetector() {
            public int detectModelAccordanceWeight(AttributeHelper attributes) {
              // The weight is the same 1 whatever the attributes hold, and this level has no other
              // level to be weighed against.
              return 1;
            }
          };
        }
      }
    };
  }

  /**
   * The same level as getMoreCommonDetalizationLevel, the only one this model defines.
   */
  public ModelDetalizationLevel getPreferedDetalizationLevel() {
    return QSM.SEVERAL_SERVER_ONE_CUST_CLASS;
  }
}
