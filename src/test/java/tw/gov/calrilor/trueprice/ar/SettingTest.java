/*
 * Tests FrameSetting: its summary of the distance and price settings, and the pickers that change
 * them. Picking a row saves the class in DataAgent's preferences and runs a new query. The screen
 * closes when an answer comes. With no answer the saved class stays, but the screen stays open.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.data.ARData;

import grandroid.ar.BasicDataStore;
import grandroid.data.DataAgent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** FrameSetting's summary and pickers. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void setUp() {
		// Gives ARData a current location at the fallback point before each test.
		Location here = new Location("test");
		here.setLatitude(SherlockGeoFace.FALLBACK.latitude);
		here.setLongitude(SherlockGeoFace.FALLBACK.longitude);
		ARData.setCurrentLocation(here);
	}

	/** Opens the picker of the setting and taps its row. */
	static FrameSetting pick(String setting, int row) throws Exception {
		FrameSetting screen = Robolectric.buildActivity(FrameSetting.class).setup().get();
		View content = screen.findViewById(android.R.id.content);
		((View) TestSupport.findText(content, setting).getParent().getParent()).performClick();
		// One pass of the main looper shows the picker's list before its row is tapped.
		TestSupport.waitFor(() -> true);
		shadowOf(TestSupport.find(content, ListView.class)).performItemClick(row);
		return screen;
	}

	@Test
	public void pickingSavesQueriesAgainAndCloses() throws Exception {
		TestSupport.startServer();
		FrameSetting screen = Robolectric.buildActivity(FrameSetting.class).setup().get();
		View content = screen.findViewById(android.R.id.content);
		// The defaults are 800 m and no price limit.
		assertTrue(TestSupport.texts(content).containsAll(Arrays.asList("800公尺以內", "不限")));

		final FrameSetting picked = pick("距離範圍", 0);
		TestSupport.waitFor(() -> picked.isFinishing());
		// Row 0 is DIST_CLASS 0, which is 100 m. The default of 3 passed to getInt would only show
		// if nothing had been saved.
		assertEquals(0, new DataAgent(picked).getPreferences().getInt("DIST_CLASS", 3));
		assertEquals("共查詢到 1 筆資料", ShadowToast.getTextOfLatestToast());
		// One record lies within 100 m, and the same list goes to both ARData and BasicDataStore.
		assertEquals(1, ARData.getMarkers().size());
		assertEquals(BasicDataStore.markers, ARData.getMarkers());

		// Row 6 is above 20,000,000, so no record matches. The reopened screen shows both new
		// settings.
		final FrameSetting pricePicked = pick("價格範圍", 6);
		TestSupport.waitFor(() -> pricePicked.isFinishing());
		assertEquals(0, ARData.getMarkers().size());
		screen = Robolectric.buildActivity(FrameSetting.class).setup().get();
		assertTrue(TestSupport.texts(screen.findViewById(android.R.id.content))
				.containsAll(Arrays.asList("100公尺以內", "2000萬以上")));
	}

	@Test
	public void noAnswerKeepsTheScreen() throws Exception {
		TestSupport.useProxyPort(TestSupport.closedPort());
		// With no answer, the toast shows and the screen stays open. DIST_CLASS 4 is already
		// saved, and BasicDataStore.markers is null.
		final FrameSetting screen = pick("距離範圍", 4);
		TestSupport.waitFor(() -> "無資料".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertNull(BasicDataStore.markers);
		assertEquals(4, new DataAgent(screen).getPreferences().getInt("DIST_CLASS", 3));
	}
}
