// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls: an
// icon at a point of the map.
package com.esri.core.map;

import android.graphics.drawable.Drawable;

import java.util.concurrent.atomic.AtomicInteger;

public class Graphic {
	private static final AtomicInteger ids = new AtomicInteger();
	protected final int id = ids.incrementAndGet();
	public final double latitude, longitude;
	public final Drawable icon;
	public final String title, snippet;

	public Graphic(double latitude, double longitude, Drawable icon, String title, String snippet) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.icon = icon;
		this.title = title;
		this.snippet = snippet;
	}

	public int getId() {
		return id;
	}
}
