// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.b.n;

import java.util.ArrayList;
import java.util.List;

/** A collection of series; this is the dataset. */
public class k_2 implements g_2
{
	private final List<j_2> series = new ArrayList<>();

	/** Adds a series. */
	public void X(j_2 s)
	{
		series.add(s);
	}

	@Override
	public int seriesCount()
	{
		return series.size();
	}

	@Override
	public j_2 series(int index)
	{
		return series.get(index);
	}
}
