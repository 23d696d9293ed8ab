/*
 * Checks TradeDataSource.retrieve against the JSON data file that the Ws1 server answers from.
 * Each query first writes DIST_CLASS and PRICE_CLASS to DataAgent's preferences. expected()
 * recomputes from the file which items should come back, by distance and price. values() reads the
 * same key from the returned markers, and both lists are sorted so that order does not matter. The
 * tests also check the Config lists that retrieve fills and the null results when no server
 * answers.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.data.DataAgent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.gov.calrilor.trueprice.ar.data.TradeDataSource;
import ws1.Ws1;

/** TradeDataSource against the web service's stand-in, checked against its data file. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	static final double LAT = SherlockGeoFace.FALLBACK.latitude, LNG = SherlockGeoFace.FALLBACK.longitude;
	/**
	 * Radius in metres for each DIST_CLASS, indexed by the class.
	 */
	static final int[] METRES = { 100, 300, 500, 800, 1000, 1500 };
	/**
	 * Inclusive low and high total price for each PRICE_CLASS. Class 0 has no real limit.
	 */
	static final long[][] PRICES = { { 0, 9999999999L }, { 0, 2000000 }, { 2000000, 4000000 },
			{ 4000000, 8000000 }, { 8000000, 12000000 }, { 12000000, 20000000 }, { 20000000, 9999999999L } };

	Context context;
	JSONObject data;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so the proxy points back at the server after a test that pointed
		// it at a closed port.
		TestSupport.startServer();
		context = RuntimeEnvironment.getApplication();
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(Ws1.DATA)), "UTF-8"));
	}

	List<Marker> retrieve(int distClass, int priceClass) {
		new DataAgent(context).getEditor().putInt("DIST_CLASS", distClass).putInt("PRICE_CLASS", priceClass).commit();
		// The preferences are committed before retrieve, so the query reads these classes. The 300
		// is the box width TradeDataSource receives.
		return new TradeDataSource(context, 300).retrieve(LAT, LNG, 0, 1f, "zh");
	}

	/** The values of the key in the data file's items of that list within the distance and price range. */
	List<String> expected(String list, String key, int distClass, long low, long high) throws Exception {
		List<String> found = new ArrayList<String>();
		JSONArray items = data.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			float[] metres = new float[1];
			Location.distanceBetween(LAT, LNG, item.getDouble("LAT"), item.getDouble("LNG"), metres);
			// Items without TOTPRICE, such as facilities, default to low and so always pass the
			// price check. A range of 0 to 0 then filters by distance alone.
			long price = item.optLong("TOTPRICE", low);
			if (metres[0] <= METRES[distClass] && price >= low && price <= high)
				found.add(item.getString(key));
		}
		Collections.sort(found);
		return found;
	}

	static List<String> values(List<Marker> markers, String key) {
		List<String> found = new ArrayList<String>();
		for (Marker m : markers)
			found.add(m.getJSONObject().optString(key));
		Collections.sort(found);
		return found;
	}

	@Test
	public void settingsChooseTheRecords() throws Exception {
		// distance class, price class, records that come back
		for (int[] setting : new int[][] { { 1, 0, 3 }, { 5, 3, 2 }, { 0, 6, 0 } }) {
			// Worked: class 1 (300 m) at any price gives 3 records. Class 5 (1500 m) with
			// 4,000,000 to 8,000,000 gives 2. Class 0 (100 m) above 20,000,000 gives an empty
			// list, not null.
			List<Marker> markers = retrieve(setting[0], setting[1]);
			assertEquals(setting[2], markers.size());
			long[] range = PRICES[setting[1]];
			assertEquals(expected("HouseItem", "LOCATION", setting[0], range[0], range[1]), values(markers, "LOCATION"));
			// retrieve also stores its list in Config.markers, and every marker's JSON gains a
			// distance field.
			assertEquals(Config.markers, markers);
			for (Marker m : markers)
				assertTrue(m.getJSONObject().has("distance"));
		}
	}

	@Test
	public void eachFacilityKindLandsInItsList() throws Exception {
		// 500 m at any price. The facility lists in Config are filled by the same query.
		retrieve(2, 0);
		List<List<Marker>> lists = Arrays.asList(Config.hospitalMarkers, Config.schoolMarkers,
				Config.parkMarkers, Config.marketMarkers, Config.bigmarketMarkers);
		String[] kinds = { "Hospital", "School", "Park", "Market", "BigMarket" };
		for (int i = 0; i < kinds.length; i++) {
			// The file has exactly one item of each kind within 500 m, and that kind's Config list
			// holds just that item.
			List<String> names = expected(kinds[i], "NAME", 2, 0, 0);
			assertEquals(kinds[i], 1, names.size());
			assertEquals(kinds[i], names, values(lists.get(i), "NAME"));
		}
	}

	@Test
	public void noServerGivesNull() throws Exception {
		// A closed port makes the request fail. retrieve then returns null and leaves
		// Config.markers and the facility lists null.
		TestSupport.useProxyPort(TestSupport.closedPort());
		assertNull(retrieve(3, 0));
		assertNull(Config.markers);
		assertNull(Config.bigmarketMarkers);
	}

	@Test
	public void configTexts() throws Exception {
		JSONObject record = new JSONObject().put("COUNTY", "臺東縣").put("TOWN", "臺東市")
				.put("LOCATION", "臺東縣臺東市中山路1號").put("TOTPRICE", "3000000").put("UNITPRICE", "60000");
		// The county and town prefixes are cut off only where LOCATION starts with them. Missing
		// keys give empty strings.
		assertEquals("中山路1號", Config.getShortAddress(record));
		assertEquals("總價元 3000000  單價每平方公尺 60000", Config.getInfo(record));
		assertEquals("", Config.getShortAddress(new JSONObject()));
		assertEquals("醫院\n中山路2號",
				Config.getLifeShortAddress(new JSONObject().put("NAME", "醫院").put("ADDR", "中山路2號")));
	}
}
