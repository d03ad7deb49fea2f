// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.data.xy;

/** The dataset type: a list of XY series. */
public interface XYDataset
{
	int seriesCount();

	XYSeries series(int index);
}
