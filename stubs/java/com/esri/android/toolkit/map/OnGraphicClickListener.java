// Stand-in for the ArcGIS Runtime toolkit, written from this app's calls.
package com.esri.android.toolkit.map;

import com.esri.core.map.Graphic;

public interface OnGraphicClickListener {
	void onGraphicClick(Graphic graphic);
}
