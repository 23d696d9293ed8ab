// Stand-in for the AR library's PaintablePosition, written from this app's calls.
package com.jwetherell.augmented_reality.ui.objects;

import android.graphics.Canvas;

/** Paints an object moved to a place, turned and scaled. */
public class PaintablePosition {
	protected PaintableObject object;
	protected float x, y, rotation, scale;

	public PaintablePosition(PaintableObject object, float x, float y, float rotation, float scale) {
		set(object, x, y, rotation, scale);
	}

	public void set(PaintableObject object, float x, float y, float rotation, float scale) {
		this.object = object;
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scale = scale;
	}

	public void paint(Canvas canvas) {
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(rotation);
		canvas.scale(scale, scale);
		object.paint(canvas);
		canvas.restore();
	}
}
