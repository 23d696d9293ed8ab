// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

public class ArcGISDynamicMapServiceLayer extends Layer {
}
