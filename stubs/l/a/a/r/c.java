// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.r;

import java.util.EventObject;

/** Chart-change event. */
public class c extends EventObject
{
	public c(Object source)
	{
		super(source);
	}
}
