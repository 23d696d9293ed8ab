// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls: a
// layer of the map, which fetches and draws nothing.
package com.esri.android.map;

public class Layer {
	protected boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
