/*
 * Holds one outcome of a background model calculation. It is either a computed model, or one of
 * three flag-only states (canceled, failed, absent) held in shared static instances whose model is
 * null.
 */
package ru.ifmo.cis.education.Modelation.WinLib.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;

public class CalculationResult {
	private Model resultModel;
	private boolean empty;
	private boolean failed;
	private boolean canceled;

	/**
	 * Private, so results come only from normalResult or the shared instances, and at most one
	 * flag is ever set.
	 */
	private CalculationResult(Model resultModel, boolean empty, boolean failed, boolean canceled) {
		this.resultModel = resultModel;
		this.empty = empty;
		this.failed = failed;
		this.canceled = canceled;
	}

	public static CalculationResult normalResult(Model resultModel) {
		return new CalculationResult(resultModel, false, false, false);
	}

	/**
	 * Shared, non-final instances, so callers may compare by reference as well as by the flags.
	 */
	public static CalculationResult calculationWasCanceled = new CalculationResult(null, false, false, true);
	public static CalculationResult calculationWasFailed = new CalculationResult(null, false, true, false);
	public static CalculationResult calculationAbsence = new CalculationResult(null, true, false, false);

	public Model getResultModel() {
		return resultModel;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isFailed() {
		return failed;
	}

	public boolean isCanceled() {
		return canceled;
	}

}
