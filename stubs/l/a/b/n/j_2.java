// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.b.n;

import java.util.ArrayList;
import java.util.List;

/** One series of (x, y) points, kept in the order added. */
public class j_2
{
	public final Comparable<?> key;
	private final List<double[]> points = new ArrayList<>();

	public j_2(Comparable<?> key)
	{
		this.key = key;
	}

	/** Adds the point (x, y). */
	public void f(double x, double y)
	{
		points.add(new double[] { x, y });
	}

	public int count()
	{
		return points.size();
	}

	public double x(int i)
	{
		return points.get(i)[0];
	}

	public double y(int i)
	{
		return points.get(i)[1];
	}
}
