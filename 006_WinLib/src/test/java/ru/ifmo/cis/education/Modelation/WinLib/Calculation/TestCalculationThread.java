/*
 * Tests CalculationThread, which takes models to calculate, alone or over a varied attribute, and
 * hands the results back one at a time. setUp starts a thread with no progress listener. tearDown
 * terminates it and requires it to end within two seconds. figure builds a two-sided figure of
 * area 10, and nextArea polls for the next result and reads its area.
 */
package ru.ifmo.cis.education.Modelation.WinLib.Calculation;

import java.util.concurrent.Semaphore;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Calculation.DefaultCalculationProgressListener;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class TestCalculationThread extends TestCase {
	private CalculationThread thread;

	protected void setUp() {
		thread = new CalculationThread(null);
		thread.start();
	}

	protected void tearDown() throws InterruptedException {
		thread.terminate();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	/** A figure with sides 2 x 3 and 1 x 4: area 10. */
	private Model figure() {
		Model figure = FigureModel.produceFigureModel();
		ModelSession session = figure.openSession(FigureModel.CUSTOM);
		session.getModelDefiner().setAttribute(FigureModel.SIDE_COUNT, new IntValue(2));
		SubmodelCollection sides = session.getModelViewer().getSubmodel(FigureModel.FIGURE_SIDE);
		for (int i = 1; i <= 2; i++) {
			// Side 1 is 2 x 3 and side 2 is 1 x 4, giving area 10. Both sessions are closed before
			// the model is handed to the thread.
			sides.item(i).getModelDefiner().setAttribute(SideModel.WIDTH, new IntValue(3 - i));
			sides.item(i).getModelDefiner().setAttribute(SideModel.HEIGHT, new IntValue(2 + i));
		}
		sides.closeAll();
		session.closeSession();
		return figure;
	}

	private float nextArea() throws InterruptedException {
		// calculationAbsence counts as empty, so the loop polls every 10 ms for up to 500 tries,
		// about five seconds.
		CalculationResult result = CalculationResult.calculationAbsence;
		for (int i = 0; i < 500 && result.isEmpty(); i++) {
			Thread.sleep(10);
			result = thread.retrieveLastCalculatedModelIfAny();
		}
		// Fails the test if the result carries no model.
		assertNotNull("no normal result", result.getResultModel());
		ModelSession session = result.getResultModel().openSession(FigureModel.CUSTOM);
		float area = Portable.instance().getValueConverter().floatValue(
				session.getModelViewer().getAttribute(FigureModel.AREA));
		session.closeSession();
		return area;
	}

	public void testCalculation() throws InterruptedException {
		thread.addToCalculate(figure(), FigureModel.CUSTOM);
		assertEquals(10f, nextArea(), 1e-4f);
	}

	public void testVariationGivesOneResultPerValue() throws InterruptedException {
		// The first side's width runs 1, 2, 3 with height 3: areas 7, 10, 13.
		thread.addToCalculate(figure(), FigureModel.CUSTOM, new SubmodelPath(FigureModel.FIGURE_SIDE, 1,
				new AttributePath(SideModel.WIDTH)), ValueVariator.produceIntLinearVariatorWithStep(1, 3, 1));
		// Side 2 adds 4, so width i gives 4 + 3i, and the results must come in variation order.
		for (int i = 1; i <= 3; i++)
			assertEquals(4f + 3 * i, nextArea(), 1e-4f);
		// No fourth result remains, so there is exactly one result per varied value.
		assertTrue(thread.retrieveLastCalculatedModelIfAny().isEmpty());
	}

	public void testFailedTaskDoesNotCancelTheNext() throws InterruptedException {
		// Figure::none names no attribute of the figure, so this varied task fails.
		thread.addToCalculate(figure(), FigureModel.CUSTOM, new AttributePath(new ValueName("Figure::none")),
				ValueVariator.produceIntLinearVariatorWithStep(1, 3, 1));
		thread.addToCalculate(figure(), FigureModel.CUSTOM);
		// Unlike the polling in nextArea, this call is expected to return the failed result
		// directly. The plain task queued after it must still give area 10.
		CalculationResult failed = thread.retrieveLastCalculatedModel();
		assertTrue(failed.isFailed());
		assertEquals(10f, nextArea(), 1e-4f);
	}

	public void testRefusedTaskStillLetsStop() throws InterruptedException {
		// The first task waits in onInit, so the queue of 10 fills and one more is refused.
		final Semaphore gate = new Semaphore(0);
		// The thread from setUp is replaced with one whose listener blocks in onInit until the
		// gate opens.
		thread.terminate();
		thread.join(2000);
		thread = new CalculationThread(new DefaultCalculationProgressListener() {
			public void onInit() {
				gate.acquireUninterruptibly();
			}
		});
		thread.start();
		try {
			// Twelve adds cover one task held in onInit and ten queued ones, and the loop fails
			// the test if none is refused.
			for (int i = 0; i < 12; i++)
				thread.addToCalculate(figure(), FigureModel.CUSTOM);
			fail("no task refused");
		} catch (IllegalStateException e) {
		}
		// stopAllCalculations runs on its own daemon thread, so the test can still check it and
		// end even if that call blocks.
		Thread stopper = new Thread() {
			public void run() {
				thread.stopAllCalculations();
			}
		};
		stopper.setDaemon(true);
		stopper.start();
		stopper.join(2000);
		// Releasing the gate lets the held worker go on so that tearDown can terminate it. The
		// check below uses the stopper's state after the two-second join.
		gate.release(100);
		assertFalse("stopAllCalculations blocked", stopper.isAlive());
	}

	public void testMoreThanFiftyResultsWaitForTheConsumer() throws InterruptedException {
		// Widths 1 to 60 with height 3: areas 7 to 184, all produced before any is retrieved.
		thread.addToCalculate(figure(), FigureModel.CUSTOM, new SubmodelPath(FigureModel.FIGURE_SIDE, 1,
				new AttributePath(SideModel.WIDTH)), ValueVariator.produceIntLinearVariatorWithStep(1, 60, 1));
		// The pause lets all 60 results be produced before any is taken, so the thread must keep
		// them all until they are retrieved.
		Thread.sleep(1000);
		// The last width, 60, gives 4 + 180 = 184.
		for (int i = 1; i <= 60; i++)
			assertEquals(4f + 3 * i, nextArea(), 1e-4f);
	}
}
