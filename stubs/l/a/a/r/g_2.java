// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.r;

import java.util.EventListener;

/** Chart-progress listener. */
public interface g_2 extends EventListener
{
	void i(f_2 event);
}
