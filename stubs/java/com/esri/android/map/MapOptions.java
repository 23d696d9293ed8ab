// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls.
package com.esri.android.map;

/** Where a map opens: its centre and zoom level. */
public class MapOptions {
	public enum MapType {
		TOPO
	}

	protected MapType type;
	protected double latitude, longitude;
	protected int zoom;

	public MapOptions(MapType type, double latitude, double longitude, int zoom) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
	}
}
