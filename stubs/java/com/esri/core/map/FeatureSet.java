// Stand-in for ArcGIS Runtime for Android (a map renderer), written from this app's calls.
package com.esri.core.map;

public class FeatureSet {
}
