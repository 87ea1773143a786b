/*
 * Model of a queuing network whose queues are QSYSTEM submodels. A controller keeps the submodel
 * count in step with the QUEUES_COUNT attribute, starts each new model with two queues, and
 * resizes the routing table to the queue count plus one on every write and read. Two network level
 * describers, open and closed, are registered. Versions and producer classes are fixed for the
 * model and for its submodels.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.JQMSNet.lib.impl.ModelDescriber.QNetModelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.AbstractModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.DefaultModelController;
import ru.ifmo.cis.education.Modelation.lib.Model.Impl.StorableAbstractModel;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class QueuingNetworkModelImpl extends StorableAbstractModel {

  /**
   * Mirrors the number of QSYSTEM submodels and must change only together with that list.
   */
  private int countOfTheQueues;
  private static final long version = 0x0101;
  
  /**
   * Adds or removes submodels at the end of the list until it matches newVal, and ignores zero or
   * negative values. Going from 2 to 5 adds three; going from 5 to 3 removes the last two.
   */
  private void setQueuesCount(int newVal){
    if (newVal > 0) {
      int oldVal = countOfTheQueues;
      if (newVal > oldVal) {
        for (int i = oldVal; i < newVal; i++) {
          getStorage().getSubmodelList(QSM.QSYSTEM).addModel();
        }
      }
      else {
        for (int i = newVal; i < oldVal; i++) {
          getStorage().getSubmodelList(QSM.QSYSTEM).removeLastModel();
        }
      }
      countOfTheQueues = newVal;
    }
  }
  
  protected AbstractModelController produceModelController() {
    return new DefaultModelController(){

      @Override
      public void afterModelCreate() {
        setQueuesCount(2);
      }
    
      @Override
      public void afterAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Value newValue) {
        // Names are matched by identity against the QNet constants.
        if (name == QNet.QUEUES_COUNT) {
          int newVal = ((IntValue) newValue).getValue();
          setQueuesCount(newVal);
        }
      }
    
      @Override
      public void beforeAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Pointer newValue) {
        if (name == QNet.ROUTING_TABLE) {
          RoutingTable rt = (RoutingTable)newValue.ptr();
          // The incoming table is replaced by a copy sized for the current count, so with 3 queues
          // a table of size 4 is stored.
          newValue.assign(rt.getCopyForSize(countOfTheQueues+1));
        }
        else super.beforeAttributeChange(level, name, oldValue, newValue);
      }
    
      @Override
      public Value beforeAttributeReading(ModelDetalizationLevel level, ValueName name, Value toReturn) {
        if (name == QNet.ROUTING_TABLE) {
          RoutingTable rt = (RoutingTable) toReturn;
          // Reads are resized the same way, so a table stored before a count change comes back at
          // the new size.
          return rt.getCopyForSize(countOfTheQueues+1);
        }
        else return super.beforeAttributeReading(level, name, toReturn);
      }
      
      
      
    };
  }

  public QueuingNetworkModelImpl(){}

  public QueuingNetworkModelImpl(QueuingNetworkModelImpl anotherModel){
    super(anotherModel);
    // Because the count is copied first, setQueuesCount sees equal old and new values and adds or
    // removes no submodels.
    countOfTheQueues = anotherModel.countOfTheQueues;
    setQueuesCount(countOfTheQueues);

  }

  public Model getCopy() {
    return new QueuingNetworkModelImpl(this);
  }

  protected ModelDescriber produceModelDescriber() {
    return new QNetModelDescriber();
  }

  public ModelDetalizationLevel getPreferedDetalizationLevel() {
    return null;
  }

  protected DetalizationLevelDescriber[] produceLevelDescribers() {
    return new DetalizationLevelDescriber[]{
      new ru.ifmo.cis.education.JQMSNet.lib.impl.OpenNetwork.QNetLevelDescriber(),
      new ru.ifmo.cis.education.JQMSNet.lib.impl.ClosedNetwork.QNetLevelDescriber(),
    };
  }

  protected long getVersion() {
    return version;
  }

  protected Class getProducerClass() {      
    return QNet.class;
  }

  protected long getVersion(ModelName name) {
    return version;
  }

  /**
   * Every submodel, whatever its name, reports QSM as its producer and shares the model's version.
   */
  protected Class getProducerClass(ModelName name) {
    return QSM.class;
  }
  
}
