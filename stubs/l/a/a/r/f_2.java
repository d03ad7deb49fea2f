// Stand-in for the unserved charting library used by GraphView (written from GraphView's calls only).
package l.a.a.r;

import java.util.EventObject;

/** Chart-progress event: drawing started (percent 0) or finished (percent 100). */
public class f_2 extends EventObject
{
	public static final int STARTED = 1;
	public static final int FINISHED = 2;

	public final int type;
	public final int percent;

	public f_2(Object source, int type, int percent)
	{
		super(source);
		this.type = type;
		this.percent = percent;
	}
}
