/*
 * Draws a marker as one boxed label, a TradeBoxedText holding the marker's name and icon, centered
 * on its screen position; the icon is never drawn on its own.
 */
package tw.gov.calrilor.trueprice.ar.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jwetherell.augmented_reality.ui.objects.PaintablePosition;

import grandroid.ar.JSONMarker;

import org.json.JSONObject;

import tw.gov.calrilor.trueprice.ar.TradeBoxedText;

public class TradeMarker extends JSONMarker  {

	public TradeMarker(JSONObject object, String name, double latitude,
			double longitude, double altitude, int color, Bitmap icon) {
		super(object, name, latitude, longitude, altitude, color, icon);
	}
	
	@Override
	public void drawText(Canvas canvas) {
		if (canvas != null) {
			float textHeight = getPrintableMaxHeight(canvas);
			if (textBox == null) {
				// Built once and cached, with text size textHeight/2.6 and width 30 less than the
				// icon's width.
				textBox = new TradeBoxedText(name, textHeight / 2.6f,
						bitmap.getWidth() - 30, bitmap);
			}
	
			getScreenPosition().get(locationArray);
			// 基本位置
			float halfHeight = -textBox.getHeight() / 2.0f;
			float halfWidth = -textBox.getWidth() / 2.0f;
			float x = locationArray[0] + halfWidth;
			float y = locationArray[1] + halfHeight;
	
			if (textContainer == null) {
				textContainer = new PaintablePosition(textBox, x, y, 0, 1);
			} else {
				textContainer.set(textBox, x, y, 0, 1);
			}
			textContainer.paint(canvas);
		}
	}

	@Override
	public void drawIcon(Canvas canvas) {
		// do nothing
	}

}
