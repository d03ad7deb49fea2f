// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.o;

/** Numeric axis. */
public class m extends v
{
	public m(String label)
	{
		super(label);
	}

	/** Integer tick units (1, 2, 5, 10, 20, 50, ...), for v.C0. */
	public static double[] H0()
	{
		return steps(0);
	}
}
