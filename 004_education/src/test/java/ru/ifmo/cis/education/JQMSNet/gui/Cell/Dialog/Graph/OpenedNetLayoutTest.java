package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import junit.framework.TestCase;

import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public class OpenedNetLayoutTest extends TestCase
{
	/**
	 * Source 0 feeds units 1 and 2; unit 2 loops back to 1, goes on to 3 or leaves; unit 3 leaves.
	 */
	static final double[][] test3 = {
		{0, 0.5, 0.5, 0},
		{0, 0, 1, 0},
		{0.5, 0.2, 0, 0.3},
		{1, 0, 0, 0},
	};

	/**
	 * Decimal copies of the doubles, so rows of 0.2, 0.3 and 0.5 sum to exactly one.
	 */
	static BigFloat[][] getBigFloat(double[][] m)
	{
		BigFloat[][] res = new BigFloat[m.length][m[0].length];
		for (int i = 0; i < m.length; i++)
			for (int j = 0; j < m[i].length; j++)
				res[i][j] = Portable.instance().getValueConverter().parseStringAsBigFloat(Double.toString(m[i][j]));
		return res;
	}

	public void testOpenedLayoutImage() throws Exception
	{
		GraphPanel gp = new GraphPanel(null, 3, true, true);
		assertNotNull(gp.produceImage(RoutingTable.produceTable(getBigFloat(test3)), 400, 300));
	}
}
