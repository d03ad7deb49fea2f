// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a;

import l.a.a.o.m;
import l.a.a.t.a0;
import l.a.a.t.u;
import l.a.a.u.e.e_2;
import l.a.b.n.g_2;

/** Chart factory. */
public final class c
{
	private c()
	{
	}

	/**
	 * XY line chart: title, domain (x) axis label, range (y) axis label, dataset, orientation, and the
	 * legend / tooltips / urls flags (not supported; ignored). Lines and shapes, no fill.
	 */
	public static a a(String title, String xLabel, String yLabel, g_2 dataset, u orientation,
			boolean legend, boolean tooltips, boolean urls)
	{
		return new a(title, new a0(dataset, new m(xLabel), new m(yLabel), new e_2(null, null, true), orientation));
	}
}
