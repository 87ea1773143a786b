/*
 * Declares the queueing-network model. Each attribute type gets a name, a default value, a
 * validity check and, for the custom types, a converter. It also registers a producer for the
 * queueing-system submodel. Returning no more common detail level places this model at the top of
 * its hierarchy, and detail-level describers such as the closed-network one pick roles from these
 * attribute names.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.ModelDescriber;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeConverter;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.QueuesCountType;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTableCheck;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTableConverter;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Validation.BigFloatCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.CommonCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.IntCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

public class QNetModelDescriber implements ModelDescriber {
    @Override
    public ModelName produceModelName() {
        return QNet.QNET;
    }

    @Override
    public AttributeType[] produceAttributeTypes() {
        // Defaults are an opened network, two queues, a one-line routing table, 1 for each rate,
        // time and count, and one customer in a closed net. Most value attributes share the
        // non-negative check.
        return new AttributeType[]{
                AttributeType.create(QNet.NET_TYPE, NetTypeValue.openedNetwork(), CommonCheck.NO_CHECK, new NetTypeConverter()),
                AttributeType.create(QNet.QUEUES_COUNT, new QueuesCountType(2),
                        new IntCheck() {
                            @Override
                            protected boolean isValid(int value) {
                                // Fewer than two queues are rejected: 1 fails and 2 passes.
                                return value >= 2;
                            }

                            @Override
                            public String toString() {
                                // For integers, "larger than 1" is the same rule as the value >= 2
                                // test above.
                                return "Value should be larger than 1";
                            }
                        },
                        new QueuesCountType.QueuesCountConverter()),
                AttributeType.create(QNet.ROUTING_TABLE, RoutingTable.produceLineTable(1), new RoutingTableCheck(), RoutingTableConverter.getInstance()),
                AttributeType.create(QNet.CUSTOMER_ARRIVAL_RATE, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
                AttributeType.create(QNet.TIME_IN_QUEUES, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
                AttributeType.create(QNet.TIME_IN_NET, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
                AttributeType.create(QNet.CUSTOMERS_IN_QUEUES, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
                AttributeType.create(QNet.CUSTOMERS_IN_NET, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
                AttributeType.create(QNet.CUSTOMERS_IN_CLOSED_NET, new IntValue(1), IntCheck.COUNTABLE_CHECK),
                AttributeType.create(QNet.NET_PRODUCTIVITY, new BigFloatValue(1f), BigFloatCheck.NON_NEGATIVE_CHECK),
        };
    }

    @Override
    public ObjectPair[] produceSubmodelProducers() {
        // Pairs the QSYSTEM submodel name with a QSM instance, which is the same submodel the
        // closed-network level configures.
        return new ObjectPair[]{
                new ObjectPair(QSM.QSYSTEM, new QSM()),
        };
    }

    @Override
    public ModelDetalizationLevel getMoreCommonDetalizationLevel() {
        // Null means there is no more general detail level above this model.
        return null;
    }
}
