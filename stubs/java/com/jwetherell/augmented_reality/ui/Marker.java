// Stand-in for the AR library's Marker, written from this app's calls.
package com.jwetherell.augmented_reality.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;

import com.jwetherell.augmented_reality.data.ARData;
import com.jwetherell.augmented_reality.ui.objects.PaintableBoxedText;
import com.jwetherell.augmented_reality.ui.objects.PaintablePosition;

import org.json.JSONObject;

/**
 * A place drawn over the view in the direction it lies: by its bearing from the phone against
 * the direction the phone faces, and by its elevation, the angle of its altitude over its
 * distance.
 */
public abstract class Marker {
	/** The view's width spans this many degrees; its height as many in proportion. */
	public static final float FIELD_OF_VIEW = 60f;

	protected String name;
	protected double latitude, longitude, altitude;
	protected int color;
	protected PaintableBoxedText textBox;
	protected PaintablePosition textContainer;
	protected float[] locationArray = new float[3];
	private final ScreenPosition screenPosition = new ScreenPosition();

	public Marker(String name, double latitude, double longitude, double altitude, int color) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.color = color;
	}

	public abstract JSONObject getJSONObject();

	public ScreenPosition getScreenPosition() {
		return screenPosition;
	}

	/** The height that a label may take on the canvas. */
	public float getPrintableMaxHeight(Canvas canvas) {
		return canvas.getWidth() / 10f;
	}

	/** Draws the marker where it lies on the canvas; nothing when it lies outside the view. */
	public void draw(Canvas canvas) {
		Location here = ARData.getCurrentLocation();
		float[] results = new float[2];
		Location.distanceBetween(here.getLatitude(), here.getLongitude(), latitude, longitude,
				results);
		float relative = ((results[1] - ARData.getAzimuth()) % 360 + 540) % 360 - 180;
		float elevation = (float) Math.toDegrees(Math.atan2(altitude, results[0]));
		float halfWidth = canvas.getWidth() / 2f, halfHeight = canvas.getHeight() / 2f;
		float halfFov = FIELD_OF_VIEW / 2, halfVerticalFov = halfFov * halfHeight / halfWidth;
		if (Math.abs(relative) > halfFov || Math.abs(elevation) > halfVerticalFov)
			return;
		screenPosition.x = halfWidth + relative / halfFov * halfWidth;
		screenPosition.y = halfHeight - elevation / halfVerticalFov * halfHeight;
		drawIcon(canvas);
		drawText(canvas);
	}

	public abstract void drawIcon(Canvas canvas);

	/** The name in a box centred on the marker's place. */
	public void drawText(Canvas canvas) {
		if (textBox == null)
			textBox = new PaintableBoxedText(name, getPrintableMaxHeight(canvas) / 2.6f,
					canvas.getWidth() / 2f, Color.WHITE, Color.argb(160, 0, 0, 0), Color.WHITE, 5f);
		getScreenPosition().get(locationArray);
		float x = locationArray[0] - textBox.getWidth() / 2, y = locationArray[1] - textBox.getHeight() / 2;
		if (textContainer == null)
			textContainer = new PaintablePosition(textBox, x, y, 0, 1);
		else
			textContainer.set(textBox, x, y, 0, 1);
		textContainer.paint(canvas);
	}

	/** Where the marker was last placed on the canvas. */
	public static class ScreenPosition {
		float x, y;

		public void get(float[] array) {
			array[0] = x;
			array[1] = y;
		}
	}
}
