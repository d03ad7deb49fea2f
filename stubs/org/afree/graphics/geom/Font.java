// Stand-in for AFreeChart, the charting library GraphView draws through, which is not served (written from GraphView's calls only).
package org.afree.graphics.geom;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Font: family name, style (0 normal, 1 bold, 2 italic, 3 both) and size in pixels. */
public class Font
{
	public final String family;
	public final int style;
	public final int size;

	public Font(String family, int style, int size)
	{
		this.family = family;
		this.style = style;
		this.size = size;
	}

	/** An anti-aliased text paint in this font and the given ARGB colour. */
	public Paint paint(int color)
	{
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setTextSize(size);
		p.setTypeface(Typeface.create(family, style));
		return p;
	}
}
