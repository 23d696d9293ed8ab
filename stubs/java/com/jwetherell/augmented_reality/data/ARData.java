// Stand-in for the AR library's ARData, written from this app's calls: the markers, the
// phone's location and the direction it faces, shared by the whole app.
package com.jwetherell.augmented_reality.data;

import android.location.Location;

import com.jwetherell.augmented_reality.ui.Marker;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ARData {
	private static final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
	private static volatile Location currentLocation = new Location("ARData");
	private static volatile float azimuth;

	public static void addMarkers(Collection<Marker> collection) {
		markers.addAll(collection);
	}

	public static void clearMarkers() {
		markers.clear();
	}

	public static List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public static Location getCurrentLocation() {
		return currentLocation;
	}

	public static void setCurrentLocation(Location location) {
		currentLocation = location;
	}

	/** The direction the phone faces, in degrees clockwise from north. */
	public static float getAzimuth() {
		return azimuth;
	}

	public static void setAzimuth(float degrees) {
		azimuth = degrees;
	}
}
