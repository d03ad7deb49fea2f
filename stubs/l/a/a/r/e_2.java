// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.r;

import java.util.EventListener;

/** Chart-change listener. */
public interface e_2 extends EventListener
{
	void t(c event);
}
