// Stand-in for the AR library's DataSource, written from this app's calls.
package com.jwetherell.augmented_reality.data;

import com.jwetherell.augmented_reality.ui.Marker;

import java.util.List;

/** Where markers come from. */
public abstract class DataSource {

	public abstract List<Marker> retrieve(double latitude, double longitude, double altitude,
			float range, String locale);

	public abstract List<Marker> getMarkers();
}
