// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.t;

/** Plot orientation. Only vertical (domain across, range up) is provided and drawn. */
public final class u
{
	public static final u p = new u("VERTICAL");

	private final String name;

	private u(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
