/*
 * Robolectric tests of FrameAR and of how a marker's bearing and elevation become a screen
 * position. The first test runs the whole path: a simulated GPS fix triggers FrameAR's query
 * against the local Ws1 server. Drawings of the AugmentedView at two headings then show which
 * labels are on screen. The second test draws one TradeMarker on a bare canvas and checks its
 * position against the view's angular spans. Native graphics mode gives the drawn bitmaps real
 * pixels, which both tests read.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.data.ARData;
import com.jwetherell.augmented_reality.ui.AugmentedView;
import com.jwetherell.augmented_reality.ui.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import tw.gov.calrilor.trueprice.ar.data.TradeMarker;

/** FrameAR's query on a fix, and where the AR view draws the labels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARTest {

	/**
	 * A GPS fix at the given point, stamped with the current time.
	 */
	static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/**
	 * A null view gives a blank bitmap of that size. The tests use it both as an empty canvas and
	 * as the picture of nothing drawn.
	 */
	static Bitmap draw(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (view != null)
			view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The marker of the record at that LOCATION. */
	static Marker marker(String location) {
		// Fails, with the LOCATION as the message, when no marker in ARData has that LOCATION.
		for (Marker m : ARData.getMarkers())
			if (m.getJSONObject().optString("LOCATION").equals(location))
				return m;
		throw new AssertionError(location);
	}

	/**
	 * Reads the pixel at the marker's screen position, truncated to whole pixels. The tests draw
	 * the marker first and read the position afterwards.
	 */
	static int pixelAt(Bitmap bitmap, Marker marker) {
		float[] xy = new float[2];
		marker.getScreenPosition().get(xy);
		return bitmap.getPixel((int) xy[0], (int) xy[1]);
	}

	@Test
	public void fixQueriesAndTheViewDrawsLabelsInTheDirectionFaced() throws Exception {
		TestSupport.startServer();
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registering an orientation sensor lets the test send heading events to the listeners the
		// screen registers.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		final FrameAR ar = Robolectric.buildActivity(FrameAR.class).setup().get();
		// Drops the markers of the query that onCreate ran at the default position, so that only
		// the query of the simulated fix can meet the wait below.
		ARData.clearMarkers();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(
				fix(SherlockGeoFace.FALLBACK.latitude, SherlockGeoFace.FALLBACK.longitude));
		// Seven records lie within the default distance of the fallback point in the server's
		// data.
		TestSupport.waitFor(() -> ARData.getMarkers().size() == 7);
		assertEquals(ARData.getMarkers(), Config.markers);

		AugmentedView view = ar.arView;
		// Facing north (azimuth 0), the label of 中華路一段10號 is drawn, so its pixel differs from the
		// background in the corner.
		ARData.setAzimuth(0);
		Bitmap facingNorth = draw(view, view.getWidth(), view.getHeight());
		int background = facingNorth.getPixel(1, 1);
		assertNotEquals(background, pixelAt(facingNorth, marker("臺東縣臺東市中華路一段10號")));
		// An orientation event with azimuth 70 turns the phone. Afterwards that label's spot shows
		// background, and the label of 新生路22號 is on screen.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { 70, 0, 0 }).build());
		Bitmap turned = draw(view, view.getWidth(), view.getHeight());
		assertEquals(background, pixelAt(turned, marker("臺東縣臺東市中華路一段10號")));
		assertNotEquals(background, pixelAt(turned, marker("臺東縣臺東市新生路22號")));

		// Moving 0.1 degree of latitude north, about 11 km, leaves no record in range. The empty,
		// non-null result clears ARData.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(
				fix(SherlockGeoFace.FALLBACK.latitude + 0.1, SherlockGeoFace.FALLBACK.longitude));
		TestSupport.waitFor(() -> ARData.getMarkers().isEmpty());

		shadowOf(ar).clickMenuItem(android.R.id.home);
		assertEquals(FrameHome.class.getName(), shadowOf(ar).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headingAndElevationPlaceTheLabel() throws Exception {
		// ARData's current location is the origin from which the marker's bearing and elevation
		// are measured.
		ARData.setCurrentLocation(fix(22.75, 121.14));
		Bitmap icon = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
		icon.eraseColor(0xFFB71C1C);
		// 100 m away at a bearing of 15 degrees, 10 degrees above the horizon.
		double north = 100 * Math.cos(Math.toRadians(15)) / 110700, east = 100 * Math.sin(Math.toRadians(15)) / 102650;
		// Near 22.75 degrees north, a degree of latitude is taken as 110700 m and a degree of
		// longitude as 102650 m. So 100 m at bearing 15 becomes offsets of about 0.00087 and
		// 0.00025 degrees. An altitude of 100·tan 10° ≈ 17.6 m lifts the marker 10 degrees.
		Marker marker = new TradeMarker(new JSONObject(), "label", 22.75 + north, 121.14 + east,
				100 * Math.tan(Math.toRadians(10)), 0, icon);
		float[] xy = new float[2];
		ARData.setAzimuth(0);
		Bitmap canvas = draw(null, 400, 600);
		marker.draw(new Canvas(canvas));
		marker.getScreenPosition().get(xy);
		// Half the view spans 30 degrees across and 45 degrees up.
		assertEquals(200 + 15 / 30f * 200, xy[0], 2);
		// Worked: x = 200 + 0.5·200 = 300 and y = 300 − 0.222·300 ≈ 233, each allowed to be 2 px
		// off.
		assertEquals(300 - 10 / 45f * 300, xy[1], 2);
		// A point 15 px below the screen position lies inside the 200×60 icon, so the pixel there
		// has the icon's colour.
		assertEquals(0xFFB71C1C, canvas.getPixel((int) xy[0], (int) xy[1] + 15));

		// At azimuth 350 the marker is 25 degrees right of the heading, so x ≈ 200 + 25/30·200 ≈
		// 367.
		ARData.setAzimuth(350);
		marker.draw(new Canvas(canvas));
		marker.getScreenPosition().get(xy);
		assertEquals(200 + 25 / 30f * 200, xy[0], 2);

		// At azimuth 90 the marker is 75 degrees to the left, beyond the 30-degree half span.
		// Nothing is drawn, and the canvas equals a blank one.
		ARData.setAzimuth(90);
		Bitmap away = draw(null, 400, 600);
		marker.draw(new Canvas(away));
		assertTrue(away.sameAs(draw(null, 400, 600)));
	}
}
