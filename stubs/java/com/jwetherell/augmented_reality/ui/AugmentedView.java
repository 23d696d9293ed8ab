// Stand-in for the AR library's camera view, written from this app's calls. Its plain dark
// background stands in for the camera picture (a device); it draws every ARData marker and
// takes the direction the phone faces from the orientation sensor.
package com.jwetherell.augmented_reality.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.jwetherell.augmented_reality.data.ARData;

public class AugmentedView extends View implements SensorEventListener {
	protected SensorManager sensors;

	public AugmentedView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(32, 36, 40));
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (orientation != null)
			sensors.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onDetachedFromWindow() {
		sensors.unregisterListener(this);
		super.onDetachedFromWindow();
	}

	public void onSensorChanged(SensorEvent event) {
		ARData.setAzimuth(event.values[0]);
		invalidate();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Marker marker : ARData.getMarkers())
			marker.draw(canvas);
	}
}
