// Stand-in for the grandroid library's JSONMarker, written from this app's calls.
package grandroid.ar;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jwetherell.augmented_reality.ui.Marker;

import org.json.JSONObject;

/** A marker that carries its record and an icon. */
public class JSONMarker extends Marker {
	protected JSONObject object;
	protected Bitmap bitmap;

	public JSONMarker(JSONObject object, String name, double latitude,
			double longitude, double altitude, int color, Bitmap icon) {
		super(name, latitude, longitude, altitude, color);
		this.object = object;
		this.bitmap = icon;
	}

	@Override
	public JSONObject getJSONObject() {
		return object;
	}

	@Override
	public void drawIcon(Canvas canvas) {
		if (bitmap == null)
			return;
		getScreenPosition().get(locationArray);
		canvas.drawBitmap(bitmap, locationArray[0] - bitmap.getWidth() / 2f,
				locationArray[1] - bitmap.getHeight() / 2f, null);
	}
}
