package com.bridemex.drivingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

import l.a.a.a;
import l.a.a.d_2;
import l.a.a.o.m;
import l.a.a.r.e_2;
import l.a.a.r.f_2;
import l.a.a.r.g_2;
import l.a.b.n.j_2;
import l.a.b.n.k_2;
import app.paint.shape.c;
import app.paint.shape.i_2;

/**
 * Line chart of past test results, with optional single or range markers drawn over it.
 */
public class GraphView extends View implements g_2, e_2
{
	a chart;
	private PointF touchPoint;
	d_2 renderState = null;
	public String graphTitle;
	public int itemCount;
	ArrayList<GraphPoint> items;
	public boolean rangeMarker, singleMarker, enableMarkers;
	public int[] selectedIndexes = new int[2];
	public int[] markerX = new int[2];
	public int[] markerY = new int[2];

	/**
	 * A null list leaves itemCount at zero, giving an empty chart; the list must not be null when
	 * markers are drawn.
	 */
	public GraphView(Context context, ArrayList<GraphPoint> nodes, String graphName, int enableTouchEvents, boolean markers)
	{
		super(context);
		new Handler();
		renderState = new d_2();

		enableMarkers = markers;
		graphTitle = graphName;
		items = nodes;
		if(items != null)
			itemCount = items.size();

		// Fields used by createGraphData are assigned above, so this must come after them.
		chart = createChart(context);
		chart.a(this);
		chart.b(this);
	}

	private a createChart(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		c labelText = new c("Arial", 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
		c titleText = new c("Arial", 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
		float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, metrics);
		float dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, metrics); 
		l.a.c.d_2 bkgColor = new l.a.c.d_2(Color.TRANSPARENT);
		l.a.c.d_2 white = new l.a.c.d_2(Color.WHITE);

		l.a.b.n.g_2 datos = createGraphData();

		String subtitle = context.getString(R.string.tests_done);
		
		String title = context.getString(R.string.title_graph_test); 
		// An empty graph title string falls back to the current permit name.
		String mainTitle = (title != null && title.length() > 0) ? title : AppUtils.getPermissionName();
		a chart = l.a.a.c.a(mainTitle, subtitle, context.getString(R.string.graph_y_name), datos, l.a.a.t.u.p, false, true, false);

		chart.B(false);
		chart.z(bkgColor);
		chart.n().U(white);
		chart.n().T(titleText);

		l.a.a.t.a0 p = chart.p();
		// A marker value of zero means no reference line is added.
		if(AppUtils.graphMarkerValue != 0)
			p.B0(new l.a.a.t.z(AppUtils.graphMarkerValue, 0xFFFF0000, lineWidth));
		p.w0(bkgColor);
		p.H2(bkgColor);
		p.y2(bkgColor);
		p.G2(false);
		p.x2(false);

		// Relleno semitransparente del grafico de lineas (mismo color al inicio y al final)
		final int A = 0x80; 
		// Both ends are the same colour, so the gradient gives a flat fill with alpha 0x80, about
		// half transparent.
		final int COLOR_INICIAL = A << 24 | 0x000000A0;
		final int COLOR_FINAL = A << 24 | 0x000000A0;
		Paint paintLlenado = new Paint();
		Paint paintBorde = new Paint();
		Shader shader = new LinearGradient(0, 0, 200, 200, COLOR_INICIAL, COLOR_FINAL, Shader.TileMode.CLAMP);
		paintLlenado.setShader(shader);
		paintBorde.setShader(shader);
		l.a.a.u.e.e_2 area = new l.a.a.u.e.e_2(paintLlenado, paintBorde, true);
		area.b1(0, true);
		area.S0(true);
		// The dot shape is centred on each point by offsetting half its size.
		area.k1(0, new l.a.c.e.e_2(-dotSize/2, -dotSize/2, dotSize, dotSize));
		area.n1(0, lineWidth);
		area.i1(0, new l.a.c.d_2(Color.LTGRAY));

		p.L2(area);

		l.a.a.o.v yAxis = p.c1();
		yAxis.b0(false);
		yAxis.X(white);
		yAxis.U(white);
		yAxis.a0(white);
		yAxis.y0(0.0);
		yAxis.D0(0.0);
		yAxis.V(labelText);
		yAxis.Z(labelText);

		l.a.a.o.v xAxis = p.C1();
		xAxis.X(white);
		xAxis.a0(white);
		xAxis.U(white);
		// The x range is fixed at 0 to defaultTestSize regardless of how many points there are.
		xAxis.z0(0.0, TestConstants.defaultTestSize);
		xAxis.V(labelText);
		xAxis.Z(labelText);
		xAxis.C0(m.H0());

		return chart;
	}
	private l.a.b.n.g_2 createGraphData()
	{
		j_2 nodes = new j_2(graphTitle);

		// Each point's x value is its index in the list.
		for (int i = 0; i < itemCount; i++)
			nodes.f(i, items.get(i).value);

		Log.d("NODES", "" + itemCount);

		k_2 graph = new k_2();
		graph.X(nodes);
		return graph;
	}
	public void drawChart(Canvas canvas)
	{
		i_2 bounds = new i_2(0.0, 0.0, getWidth(), getHeight());
		chart.e(canvas, bounds, touchPoint, renderState);
		// The touch point is consumed by one draw and cleared.
		touchPoint = null;
	}
	@Override
	public void i(f_2 selection)
	{
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
        super.onDraw(canvas);  

		drawChart(canvas);

		if(enableMarkers)
		{
			if(singleMarker)
			{
				// selectedIndexes[0] must be a valid index into items while singleMarker is set.
				GraphPoint item = items.get(selectedIndexes[0]);
				Paint paint = new Paint();

				// Each marker line is drawn twice, one pixel apart, to make it two pixels wide.
				paint.setColor(0xA00000FF);
				canvas.drawLine(markerX[0], 0, markerX[0], canvas.getHeight(), paint);
				canvas.drawLine(markerX[0]+1, 0, markerX[0]+1, canvas.getHeight(), paint);

				canvas.drawLine(0, markerY[0], canvas.getWidth(), markerY[0], paint);
				canvas.drawLine(0, markerY[0]+1, canvas.getWidth(), markerY[0]+1, paint);
			}
			else if(rangeMarker)
			{
				Paint linePaint = new Paint();
				Paint rectPaint = new Paint();
				linePaint.setColor(Color.WHITE);
				rectPaint.setColor(0x200000FF);
				// markerX[0] and markerX[1] bound the shaded range and its edge lines.
				canvas.drawRect(markerX[0], 0, markerX[1], canvas.getHeight(), rectPaint);

				canvas.drawLine(markerX[0], 0, markerX[0], canvas.getHeight(), linePaint);
				canvas.drawLine(markerX[0]+1, 0, markerX[0]+1, canvas.getHeight(), linePaint);
				canvas.drawCircle(markerX[0]+1, markerY[0], 6, linePaint);

				canvas.drawLine(markerX[1], 0, markerX[1], canvas.getHeight(), linePaint);
				canvas.drawLine(markerX[1]+1, 0, markerX[1]+1, canvas.getHeight(), linePaint);
				canvas.drawCircle(markerX[1]+1, markerY[1], 6, linePaint);
			}
		}
	}
	@Override
	public void t(l.a.a.r.c info)
	{
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always returns true so this view keeps receiving the whole touch gesture.
		super.onTouchEvent(event);
		
    	return true;
	}
}
