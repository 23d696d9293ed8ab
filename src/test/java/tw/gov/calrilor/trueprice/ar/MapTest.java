/*
 * Tests FrameMap after a query at 800 m has filled Config's lists. The screen makes a pin for each
 * record and each facility, and a tap near a pin opens its callout. Only a record's callout leads
 * on to the next screen, carrying that record's JSON. Taps are ACTION_UP events at the screen
 * point of a pin's LAT and LNG.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.data.DataAgent;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.gov.calrilor.trueprice.ar.data.TradeDataSource;

/** FrameMap's pins, callouts and the way to a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/** Taps the tip of the marker's pin. */
	static void tap(FrameMap map, Marker marker) throws Exception {
		JSONObject jo = marker.getJSONObject();
		PointF p = map.mapView.toScreenPoint(jo.getDouble("LAT"), jo.getDouble("LNG"));
		long now = SystemClock.uptimeMillis();
		// Only an ACTION_UP is sent, 2 px above the pin's point. The test relies on FrameMap
		// treating this as a tap.
		map.mapView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
	}

	@Test
	public void pinsCalloutsAndTheRecordsDetail() throws Exception {
		TestSupport.startServer();
		new DataAgent(RuntimeEnvironment.getApplication()).getEditor().putInt("DIST_CLASS", 3).commit();
		new TradeDataSource(RuntimeEnvironment.getApplication(), 300).retrieve(
				SherlockGeoFace.FALLBACK.latitude, SherlockGeoFace.FALLBACK.longitude, 0, 1f, "zh");
		final FrameMap map = Robolectric.buildActivity(FrameMap.class).setup().get();
		// The pins are built after setup returns. The wait ends once the big-market list, the last
		// one, is set and the progress dialog is closed.
		TestSupport.waitFor(() -> map.joBigMarketNo != null && !map.progress.isShowing());
		// Seven records and two facilities of each kind lie within 800 m.
		assertEquals(Arrays.asList(7, 2, 2, 2, 2, 2), Arrays.asList(map.joNo.size(), map.joHospitalNo.size(),
				map.joSchoolNo.size(), map.joParkNo.size(), map.joMarketNo.size(), map.joBigMarketNo.size()));

		Marker record = Config.markers.get(0);
		tap(map, record);
		View content = map.mapView.findViewById(R.id.callTitle);
		assertEquals(Arrays.asList(record.getJSONObject().getString("LOCATION"), Config.getInfo(record.getJSONObject())),
				TestSupport.texts((View) content.getParent()));
		((View) content.getParent()).performClick();
		assertEquals(record.getJSONObject().toString(),
				shadowOf(map).getNextStartedActivity().getStringExtra("JSON"));

		// A facility's callout shows its name with its phone, then its address, and clicking it
		// starts nothing.
		Marker hospital = Config.hospitalMarkers.get(0);
		tap(map, hospital);
		content = map.mapView.findViewById(R.id.callTitle);
		assertEquals(Arrays.asList("東區醫院 089-300000", "臺東縣臺東市中華路一段5號"),
				TestSupport.texts((View) content.getParent()));
		((View) content.getParent().getParent()).performClick();
		assertNull(shadowOf(map).getNextStartedActivity());
	}
}
