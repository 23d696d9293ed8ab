// Stand-in for the AR library's PaintableObject, written from this app's calls.
package com.jwetherell.augmented_reality.ui.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Something drawn on the AR view with its own paint. */
public abstract class PaintableObject {
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract void paint(Canvas canvas);

	public void setFill(boolean fill) {
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	public void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	/** The height of the text above its baseline. */
	public float getTextAsc() {
		return -paint.ascent();
	}

	public void paintText(Canvas canvas, float x, float y, String text) {
		canvas.drawText(text, x, y, paint);
	}

	public void paintBitmap(Canvas canvas, Bitmap bitmap, float left, float top) {
		canvas.drawBitmap(bitmap, left, top, paint);
	}
}
