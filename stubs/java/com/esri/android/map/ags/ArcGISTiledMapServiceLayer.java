// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls: it
// keeps the service's URL and fetches no tiles.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISTiledMapServiceLayer extends Layer {
	protected String url;

	public ArcGISTiledMapServiceLayer(String url) {
		this.url = url;
	}
}
