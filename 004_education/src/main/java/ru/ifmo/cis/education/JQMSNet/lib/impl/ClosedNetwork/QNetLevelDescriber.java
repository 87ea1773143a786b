/*
 * Describes the closed-network detail level of the queueing-network model. It names the level,
 * assigns each attribute a role, requests a multi-server, single-class queueing-system submodel
 * and builds the calculation chain. It also supplies a detector that selects this level when the
 * network type is not opened. All calculations created here share one QNetGlobalContext, which the
 * describer owns.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.ClosedNetwork;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.EmptyCalculation;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetGlobalContext;
import ru.ifmo.cis.education.JQMSNet.lib.impl.CommonCalculations.QNeytAverageCharacteristics;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeHelper;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.LevelDetector;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;

public class QNetLevelDescriber implements DetalizationLevelDescriber {
    /**
     * Sharing one context lets the alphas written by OverallCalculation reach
     * QNeytAverageCharacteristics.
     */
    private QNetGlobalContext calcContext = new QNetGlobalContext();

    @Override
    public ModelDetalizationLevel produceName() {
        return QNet.CLOSED_NETWORK;
    }

    @Override
    public AttributeRole[] produceAttributeRoles() {
        // Queue count, customer count and routing table can be changed, and the net type is fixed
        // to closed. Productivity, times and queue customer counts are calculated.
        return new AttributeRole[]{
                AttributeRole.produceAuxilary(QNet.NET_TYPE, NetTypeValue.closedNetwork()),
                AttributeRole.produceChangeable(QNet.QUEUES_COUNT),
                AttributeRole.produceChangeable(QNet.CUSTOMERS_IN_CLOSED_NET),
                AttributeRole.produceChangeable(QNet.ROUTING_TABLE),
                AttributeRole.produceAuxilary(QNet.CUSTOMER_ARRIVAL_RATE),

                AttributeRole.produceCalculable(QNet.NET_PRODUCTIVITY),
                AttributeRole.produceCalculable(QNet.TIME_IN_QUEUES),
                AttributeRole.produceCalculable(QNet.TIME_IN_NET),
                AttributeRole.produceCalculable(QNet.CUSTOMERS_IN_QUEUES),
        };
    }

    @Override
    public SubmodelConfig[] produceSubmodelConfigs() {
        return new SubmodelConfig[]{
                new SubmodelConfig(QSM.QSYSTEM, QSM.SEVERAL_SERVER_ONE_CUST_CLASS),
        };
    }

    @Override
    public Calculation[] produceCalculations() {
        // Order matters: OverallCalculation fills the alphas and the per-unit values,
        // QNeytAverageCharacteristics sums them into U, and ArrivalRateCalculation divides N by U.
        // Reordering would make later steps read values that have not yet been computed.
        return new Calculation[]{
                new EmptyCalculation(),
                new OverallCalculation(calcContext),
                new QNeytAverageCharacteristics(calcContext),
                new ArrivalRateCalculation(calcContext),
        };
    }

    @Override
    public LevelDetector produceLevelDetector() {
        return new LevelDetector() {
            @Override
            public int detectModelAccordanceWeight(AttributeHelper attributes) {
                // The weight is 0 for an opened network and 4 otherwise. The cast requires
                // NET_TYPE to hold a NetTypeValue.
                return ((NetTypeValue) attributes.get(QNet.NET_TYPE)).isOpened() ? 0 : 4;
            }
        };
    }
}
