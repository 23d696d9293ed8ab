/*
 * Tests that FrameList shows the records in Config.markers and that a tap opens FrameDetail with
 * one record's fields. The list reads the very list that TradeDataSource.retrieve returned, so
 * records added to it afterwards appear as extra rows. The rows' distance texts and FrameDetail's
 * label and value pairs are checked at fixed positions.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.data.DataAgent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tw.gov.calrilor.trueprice.ar.data.TradeDataSource;
import tw.gov.calrilor.trueprice.ar.data.TradeMarker;

/** FrameList lists the records of the latest query; FrameDetail shows one. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest {

	/**
	 * A marker whose JSON has only LOCATION and, unless distance is null, a distance field.
	 */
	static TradeMarker record(String location, Object distance) throws Exception {
		return new TradeMarker(new JSONObject().put("LOCATION", location).putOpt("distance", distance),
				location, 0, 0, 0, 0, null);
	}

	@Test
	public void listShowsRecordsWithDistancesAndATapOpensTheDetail() throws Exception {
		// With no query result, opening the list only shows the toast.
		Config.markers = null;
		Robolectric.buildActivity(FrameList.class).setup();
		assertEquals("無資料", ShadowToast.getTextOfLatestToast());

		TestSupport.startServer();
		// DIST_CLASS 3 is 800 m, which gives seven records.
		new DataAgent(RuntimeEnvironment.getApplication()).getEditor().putInt("DIST_CLASS", 3).commit();
		List<Marker> markers = new TradeDataSource(RuntimeEnvironment.getApplication(), 300).retrieve(
				SherlockGeoFace.FALLBACK.latitude, SherlockGeoFace.FALLBACK.longitude, 0, 1f, "zh");
		// Rows 7 to 9 test the distance text. Exactly 1000 m stays in metres, 1050 m shows as
		// kilometres with one decimal, and a missing distance shows ###.
		markers.addAll(Arrays.asList(record("A", 1000), record("B", 1050), record("C", null)));
		FrameList list = Robolectric.buildActivity(FrameList.class).setup().get();
		assertEquals(10, list.adapter.getCount());
		JSONObject first = markers.get(0).getJSONObject();
		assertEquals(Arrays.asList("臺東縣臺東市中華路一段10號", Config.getInfo(first),
				Math.round(first.getDouble("distance")) + "公尺"), TestSupport.texts(list.adapter.getView(0, null, null)));
		// The first record is about 60 m from the fallback point, and its row shows that distance
		// rounded.
		assertTrue(first.getDouble("distance") > 55 && first.getDouble("distance") < 65);
		assertEquals("1000公尺", TestSupport.texts(list.adapter.getView(7, null, null)).get(2));
		assertEquals("1.1公里", TestSupport.texts(list.adapter.getView(8, null, null)).get(2));
		assertEquals("###", TestSupport.texts(list.adapter.getView(9, null, null)).get(2));

		shadowOf(TestSupport.find(list.findViewById(android.R.id.content), ListView.class)).performItemClick(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(FrameDetail.class.getName(), next.getComponent().getClassName());
		FrameDetail detail = Robolectric.buildActivity(FrameDetail.class, next).setup().get();
		assertEquals("物件細節", detail.getSupportActionBar().getTitle());
		List<String> texts = TestSupport.texts(detail.findViewById(android.R.id.content));
		// FrameDetail shows 25 label and value pairs as 50 texts. A field without a value shows an
		// empty string.
		assertEquals(50, texts.size());
		assertEquals(Arrays.asList("土地區段位置或建物區門牌", "臺東縣臺東市中華路一段10號"), texts.subList(2, 4));
		assertEquals(Arrays.asList("總價元(總額元)", "1500000", "單價每平方公尺", "50000"), texts.subList(40, 44));
		assertEquals(Arrays.asList("有無管理組織", "無"), texts.subList(38, 40));
		assertEquals(Arrays.asList("非都市土地使用分區", ""), texts.subList(8, 10));

		// An intent without the record's extra gives a screen with no texts.
		detail = Robolectric.buildActivity(FrameDetail.class, new Intent()).setup().get();
		assertEquals(0, TestSupport.texts(detail.findViewById(android.R.id.content)).size());
	}
}
