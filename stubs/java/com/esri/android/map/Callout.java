// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls: a
// view shown over the map at the graphic tapped last.
package com.esri.android.map;

import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.android.toolkit.map.OnCalloutClickListener;
import com.esri.core.map.Graphic;

import org.xmlpull.v1.XmlPullParser;

public class Callout {
	protected final MapView mapView;
	protected final FrameLayout frame;
	protected Graphic anchor;
	protected OnCalloutClickListener listener;

	Callout(MapView mapView) {
		this.mapView = mapView;
		frame = new FrameLayout(mapView.getContext());
		frame.setBackgroundColor(Color.DKGRAY);
		frame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onCalloutClick(anchor);
			}
		});
	}

	/** Takes the backgroundColor attribute of the style's root element. */
	public void setStyle(int xmlResId) {
		try {
			XmlResourceParser style = mapView.getResources().getXml(xmlResId);
			while (style.next() != XmlPullParser.START_TAG)
				;
			// Only backgroundColor is read in this stub; an ArcGIS callout style also sets the
			// frame colour, corner curve and anchor.
			String background = style.getAttributeValue(null, "backgroundColor");
			if (background != null)
				frame.setBackgroundColor(Color.parseColor(background));
			style.close();
		} catch (Exception ex) {
			throw new IllegalArgumentException("callout style " + xmlResId, ex);
		}
	}

	/** Shows the view above the tapped graphic; a tap on it goes to the listener. */
	public void setContent(View content) {
		anchor = mapView.tapped;
		frame.removeAllViews();
		frame.addView(content);
		frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Rect icon = mapView.iconBounds(anchor);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = Math.max(0, icon.centerX() - frame.getMeasuredWidth() / 2);
		params.topMargin = Math.max(0, icon.top - frame.getMeasuredHeight());
		if (frame.getParent() == null)
			mapView.addView(frame, params);
		else
			frame.setLayoutParams(params);
	}

	public void setOnCalloutClickListener(OnCalloutClickListener listener) {
		this.listener = listener;
	}
}
