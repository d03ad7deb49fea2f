/*
 * Custom view that draws a line chart of GraphPoint values with AFreeChart, one point per list
 * entry, and can overlay a single crosshair or a two-line range selection. The constructor builds
 * the dataset and the styled chart once. onDraw then renders the chart at the view's full size and
 * paints the overlays from the public marker fields, read as view pixel coordinates. The view
 * consumes every touch event.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.ChartRenderingInfo;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.event.ChartChangeEvent;
import org.afree.chart.event.ChartChangeListener;
import org.afree.chart.event.ChartProgressEvent;
import org.afree.chart.event.ChartProgressListener;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.ValueMarker;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYDifferenceRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.OvalShape;
import org.afree.graphics.geom.RectShape;

public class GraphView extends View implements ChartProgressListener, ChartChangeListener
{
	AFreeChart chart;
	private PointF touchPoint;
	ChartRenderingInfo renderState = null;
	public String graphTitle;
	public int itemCount;
	ArrayList<GraphPoint> items;
	/**
	 * enableMarkers gates all overlays, and when both are set, singleMarker wins over rangeMarker.
	 */
	public boolean rangeMarker, singleMarker, enableMarkers;
	/**
	 * Slot 0 holds the single marker or the range start and slot 1 the range end; marker
	 * coordinates are view pixels.
	 */
	public int[] selectedIndexes = new int[2];
	public int[] markerX = new int[2];
	public int[] markerY = new int[2];

	public GraphView(Context context, ArrayList<GraphPoint> nodes, String graphName, int enableTouchEvents, boolean markers)
	{
		super(context);
		renderState = new ChartRenderingInfo();

		enableMarkers = markers;
		graphTitle = graphName;
		items = nodes;
		// A null list leaves itemCount at 0, so the chart gets an empty series.
		if(items != null)
			itemCount = items.size();

		chart = createChart(context);
		chart.addChangeListener(this);
		chart.addProgressListener(this);
	}

	private AFreeChart createChart(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Font sizes and stroke widths are given in sp and converted to pixels, so 14sp at a scale
		// of 2.0 becomes a 28-pixel label font.
		Font labelText = new Font("Arial", 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
		Font titleText = new Font("Arial", 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics));
		float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, metrics);
		float dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, metrics); 
		SolidColor bkgColor = new SolidColor(Color.TRANSPARENT);
		SolidColor white = new SolidColor(Color.WHITE);

		XYDataset datos = createGraphData();

		String subtitle = context.getString(R.string.tests_done);
		
		String title = context.getString(R.string.title_graph_test); 
		// An empty title resource falls back to AppUtils.getPermissionName().
		String mainTitle = (title != null && title.length() > 0) ? title : AppUtils.getPermissionName();
		// The arguments after the title are the x and y axis labels, the dataset, vertical
		// orientation, and flags for no legend, tooltips on and no URLs.
		AFreeChart chart = ChartFactory.createXYLineChart(mainTitle, subtitle, context.getString(R.string.graph_y_name), datos, PlotOrientation.VERTICAL, false, true, false);

		chart.setBorderVisible(false);
		chart.setBackgroundPaintType(bkgColor);
		chart.getTitle().setPaintType(white);
		chart.getTitle().setFont(titleText);

		XYPlot p = chart.getXYPlot();
		// A nonzero AppUtils.graphMarkerValue draws an opaque red horizontal line at that y value;
		// zero means no line.
		if(AppUtils.graphMarkerValue != 0)
			p.addRangeMarker(new ValueMarker(AppUtils.graphMarkerValue, 0xFFFF0000, lineWidth));
		p.setBackgroundPaintType(bkgColor);
		p.setRangeGridlinePaintType(bkgColor);
		p.setDomainGridlinePaintType(bkgColor);
		p.setRangeCrosshairVisible(false);
		p.setDomainCrosshairVisible(false);

		// Relleno semitransparente del grafico de lineas (mismo color al inicio y al final)
		final int A = 0x80; 
		// Shifting 0x80 into the alpha byte gives 0x800000A0, a dark blue at about half opacity.
		// Because both gradient ends are equal, the shader paints one flat color.
		final int COLOR_INICIAL = A << 24 | 0x000000A0;
		final int COLOR_FINAL = A << 24 | 0x000000A0;
		Paint paintLlenado = new Paint();
		Paint paintBorde = new Paint();
		Shader shader = new LinearGradient(0, 0, 200, 200, COLOR_INICIAL, COLOR_FINAL, Shader.TileMode.CLAMP);
		paintLlenado.setShader(shader);
		paintBorde.setShader(shader);
		XYDifferenceRenderer area = new XYDifferenceRenderer(paintLlenado, paintBorde, true);
		area.setSeriesItemLabelsVisible(0, true);
		area.setBaseItemLabelsVisible(true);
		// The shape is offset by half its size so each dot is centered on its data point; a
		// 12-pixel dot spans -6 to 6.
		area.setSeriesShape(0, new OvalShape(-dotSize/2, -dotSize/2, dotSize, dotSize));
		area.setSeriesStroke(0, lineWidth);
		area.setSeriesPaintType(0, new SolidColor(Color.LTGRAY));

		p.setRenderer(area);

		ValueAxis xAxis = p.getDomainAxis();
		xAxis.setTickLabelsVisible(false);
		xAxis.setLabelPaintType(white);
		xAxis.setAxisLinePaintType(white);
		xAxis.setTickLabelPaintType(white);
		// Zero margins make the first and last points touch the plot's left and right edges.
		xAxis.setLowerMargin(0.0);
		xAxis.setUpperMargin(0.0);
		xAxis.setLabelFont(labelText);
		xAxis.setTickLabelFont(labelText);

		ValueAxis yAxis = p.getRangeAxis();
		yAxis.setLabelPaintType(white);
		yAxis.setTickLabelPaintType(white);
		yAxis.setAxisLinePaintType(white);
		// The y range is fixed at 0 to defaultTestSize regardless of how many points there are.
		yAxis.setRange(0.0, TestConstants.defaultTestSize);
		yAxis.setLabelFont(labelText);
		yAxis.setTickLabelFont(labelText);
		yAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		return chart;
	}
	private XYDataset createGraphData()
	{
		XYSeries nodes = new XYSeries(graphTitle);

		for (int i = 0; i < itemCount; i++)
			nodes.add(i, items.get(i).value);

		Log.d("NODES", "" + itemCount);

		XYSeriesCollection graph = new XYSeriesCollection();
		graph.addSeries(nodes);
		return graph;
	}
	public void drawChart(Canvas canvas)
	{
		RectShape bounds = new RectShape(0.0, 0.0, getWidth(), getHeight());
		chart.draw(canvas, bounds, touchPoint, renderState);
		// Cleared after use so a touch point affects one draw only.
		touchPoint = null;
	}
	@Override
	public void chartProgress(ChartProgressEvent event)
	{
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
        super.onDraw(canvas);  

		drawChart(canvas);

		if(enableMarkers)
		{
			// Each line is drawn twice, at x and x + 1, to make it two pixels wide. The single
			// marker forms a translucent blue crosshair at markerX[0], markerY[0].
			if(singleMarker)
			{
				GraphPoint item = items.get(selectedIndexes[0]);
				Paint paint = new Paint();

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
				// The translucent band spans markerX[0] to markerX[1], with a white line at each
				// end and a radius-6 dot at heights markerY[0] and markerY[1].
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
	public void chartChanged(ChartChangeEvent event)
	{
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		
    	// Returning true claims the whole gesture, so later move and up events keep coming to this
    	// view.
    	return true;
	}
}
