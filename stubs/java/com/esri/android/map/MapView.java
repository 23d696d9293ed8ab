// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls: it
// fetches and draws no tiles, only a plain ground with each graphic's icon at its point. Graphics
// may be added from any thread; views are touched only on the UI thread.
package com.esri.android.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.toolkit.map.OnGraphicClickListener;
import com.esri.core.map.Graphic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {
	private static final double EARTH_RADIUS = 6378137;

	protected final MapOptions options;
	protected final List<Layer> layers = new ArrayList<Layer>();
	protected final List<Graphic> graphics = new CopyOnWriteArrayList<Graphic>();
	protected final Handler ui = new Handler(Looper.getMainLooper());
	protected final Callout callout;
	protected OnStatusChangedListener statusListener;
	protected OnGraphicClickListener tapListener;
	protected Graphic tapped;

	public MapView(Context context, MapOptions options) {
		super(context);
		this.options = options;
		callout = new Callout(this);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(236, 232, 220));
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
		reportInitialized();
	}

	/** Once the map has a layer, the listener hears INITIALIZED. */
	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		statusListener = listener;
		reportInitialized();
	}

	protected void reportInitialized() {
		final OnStatusChangedListener listener = statusListener;
		if (listener == null || layers.isEmpty())
			return;
		ui.post(new Runnable() {
			public void run() {
				listener.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
			}
		});
	}

	/** No tiles are fetched, so there is nothing to stop. */
	public void pause() {
	}

	/**
	 * Like pause, this is empty in this stub, whereas the ArcGIS MapView stops and restarts its
	 * drawing with them.
	 */
	public void unpause() {
	}

	public Callout getCallout() {
		return callout;
	}

	public void addGraphic(Graphic graphic) {
		graphics.add(graphic);
		postInvalidate();
	}

	public void removeAllGraphics() {
		graphics.clear();
		postInvalidate();
	}

	/** Hears taps on the graphics' icons. */
	public void setOnGraphicTapListener(OnGraphicClickListener listener) {
		tapListener = listener;
	}

	/** Where a point lies on the view: Web Mercator at the zoom level, around the centre. */
	public PointF toScreenPoint(double latitude, double longitude) {
		double metresPerPixel = 2 * Math.PI * EARTH_RADIUS / (256 << options.zoom)
				/ getResources().getDisplayMetrics().density;
		double dx = Math.toRadians(longitude - options.longitude) * EARTH_RADIUS;
		double dy = (mercatorY(latitude) - mercatorY(options.latitude)) * EARTH_RADIUS;
		return new PointF((float) (getWidth() / 2 + dx / metresPerPixel),
				(float) (getHeight() / 2 - dy / metresPerPixel));
	}

	private static double mercatorY(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	/** The icon's place: its bottom centre at the point. */
	protected Rect iconBounds(Graphic graphic) {
		PointF p = toScreenPoint(graphic.latitude, graphic.longitude);
		int w = graphic.icon.getIntrinsicWidth(), h = graphic.icon.getIntrinsicHeight();
		return new Rect((int) p.x - w / 2, (int) p.y - h, (int) p.x + w - w / 2, (int) p.y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Graphic graphic : graphics) {
			graphic.icon.setBounds(iconBounds(graphic));
			graphic.icon.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lifted finger counts here, as a tap; the ArcGIS map also pans and zooms on
		// gestures, which this stub ignores.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		// The icon drawn last lies on top.
		for (int i = graphics.size() - 1; i >= 0; i--) {
			Graphic graphic = graphics.get(i);
			if (iconBounds(graphic).contains((int) event.getX(), (int) event.getY())) {
				tapped = graphic;
				if (tapListener != null)
					tapListener.onGraphicClick(graphic);
				break;
			}
		}
		return true;
	}
}
