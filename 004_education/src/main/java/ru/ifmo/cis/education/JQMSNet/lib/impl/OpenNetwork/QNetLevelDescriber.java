/*
 * Describes the opened-network detalization level to the modelling framework. It gives the level's
 * name, the role of each attribute, one multi-server single-class queue submodel, an ordered list
 * of calculation steps, and a detector that scores how well a model fits. The steps run in this
 * order: an empty step, the arrival-rate step, the submodel marker, then the
 * average-characteristics step. The two real steps share one global context.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.OpenNetwork;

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
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelCalculationMarker;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelConfig;

public class QNetLevelDescriber implements DetalizationLevelDescriber {

	/**
	 * ArrivalRatesCalculation and QNeytAverageCharacteristics get this same instance, so the
	 * second step can see the alphas the first one writes.
	 */
	private QNetGlobalContext calcContext = new QNetGlobalContext();
	
	public ModelDetalizationLevel produceName() {
		return QNet.OPENED_NETWORK;
	}

	public AttributeRole[] produceAttributeRoles() {
		// Queue count, arrival rate and routing table can be changed; the four time and
		// customer-count results are calculated; net type and closed-net customer count are
		// auxiliary.
		return new AttributeRole[] {
			AttributeRole.produceAuxilary(QNet.NET_TYPE, NetTypeValue.openedNetwork()),
			AttributeRole.produceChangeable(QNet.QUEUES_COUNT),
			AttributeRole.produceChangeable(QNet.CUSTOMER_ARRIVAL_RATE),
			AttributeRole.produceChangeable(QNet.ROUTING_TABLE),
			AttributeRole.produceAuxilary(QNet.CUSTOMERS_IN_CLOSED_NET),
			AttributeRole.produceCalculable(QNet.TIME_IN_QUEUES),
			AttributeRole.produceCalculable(QNet.TIME_IN_NET),
			AttributeRole.produceCalculable(QNet.CUSTOMERS_IN_QUEUES),
			AttributeRole.produceCalculable(QNet.CUSTOMERS_IN_NET)
		};
	}

	public SubmodelConfig[] produceSubmodelConfigs() {
		return new SubmodelConfig[] {
			new SubmodelConfig(QSM.QSYSTEM, QSM.SEVERAL_SERVER_ONE_CUST_CLASS)
		};
	}

	public Calculation[] produceCalculations() {
		return new Calculation[] {
			new EmptyCalculation(),
			new ArrivalRatesCalculation(calcContext),
			SubmodelCalculationMarker.MARKER,
			new QNeytAverageCharacteristics(calcContext)
		};
	}

	public LevelDetector produceLevelDetector() {
		return new LevelDetector() {
			public int detectModelAccordanceWeight(AttributeHelper attributes) {
				// Scores 4 for an opened network and 0 otherwise; the cast expects NET_TYPE to
				// hold a NetTypeValue.
				return ((NetTypeValue)attributes.get(QNet.NET_TYPE)).isOpened() ? 4 : 0; 
			}
		};
	}

}
