package l.b.a;

import android.app.Activity;

/**
 * The start-up hook main calls once on a fresh start.
 */
public class a
{
	public static void b(Activity activity)
	{
	}
}
