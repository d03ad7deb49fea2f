// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.b.n;

/** The dataset type: a list of XY series. */
public interface g_2
{
	int seriesCount();

	j_2 series(int index);
}
