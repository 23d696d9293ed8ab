// Stand-in for the grandroid library's SherlockGeoFace, written from this app's calls.
package com.actionbarsherlock.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

public class SherlockGeoFace extends SherlockFace {
	/** Used when the phone has no fix yet: the point the web service's data surrounds. */
	public static final LatLng FALLBACK = new LatLng(22.7583, 121.1444);

	/** The newest last-known fix (GPS, then network), else FALLBACK. */
	public LatLng getDefaultPosition() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			Location l = lm.getLastKnownLocation(provider);
			if (l != null && (best == null || l.getTime() > best.getTime()))
				best = l;
		}
		return best == null ? FALLBACK : new LatLng(best.getLatitude(), best.getLongitude());
	}
}
