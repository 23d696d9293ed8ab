/*
 * Marker that keeps JSONMarker's inherited text drawing but draws no icon, and unlike TradeMarker
 * adds no custom label box.
 */
package tw.gov.calrilor.trueprice.ar.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import grandroid.ar.JSONMarker;

import org.json.JSONObject;

public class TradeMarkerBak extends JSONMarker  {

	public TradeMarkerBak(JSONObject object, String name, double latitude,
			double longitude, double altitude, int color, Bitmap icon) {
		super(object, name, latitude, longitude, altitude, color, icon);
	}

	@Override
	public void drawIcon(Canvas canvas) {
		// do nothing
	}

}
