// Stand-in for the ArcGIS Runtime toolkit, written from this app's calls: puts marker graphics
// on a MapView and hands taps on them to the app's listeners.
package com.esri.android.toolkit.map;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.esri.android.map.MapView;
import com.esri.core.map.Graphic;

public class MapViewHelper {
	protected final MapView mapView;
	protected boolean showGraphicCallout = true;
	protected OnGraphicClickListener graphicListener;

	public MapViewHelper(MapView mapView) {
		this.mapView = mapView;
		mapView.setOnGraphicTapListener(new OnGraphicClickListener() {
			public void onGraphicClick(Graphic graphic) {
				if (showGraphicCallout) {
					TextView text = new TextView(MapViewHelper.this.mapView.getContext());
					text.setText(graphic.title + "\n" + graphic.snippet);
					MapViewHelper.this.mapView.getCallout().setContent(text);
				}
				if (graphicListener != null)
					graphicListener.onGraphicClick(graphic);
			}
		});
	}

	/** The new graphic's id, or -1 when it has no icon to show. */
	public int addMarkerGraphic(double latitude, double longitude, String title, String snippet,
			String url, Drawable icon, boolean selected, int index) {
		if (icon == null)
			return -1;
		Graphic graphic = new Graphic(latitude, longitude, icon, title, snippet);
		mapView.addGraphic(graphic);
		return graphic.getId();
	}

	public void removeAllGraphics() {
		mapView.removeAllGraphics();
	}

	/** Whether a tap shows the graphic's title and snippet in the callout. */
	public void setShowGraphicCallout(boolean show) {
		showGraphicCallout = show;
	}

	public void setOnGraphicClickListener(OnGraphicClickListener listener) {
		graphicListener = listener;
	}

	public void setOnCalloutClickListener(OnCalloutClickListener listener) {
		mapView.getCallout().setOnCalloutClickListener(listener);
	}
}
