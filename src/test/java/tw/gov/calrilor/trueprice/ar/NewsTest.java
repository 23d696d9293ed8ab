/*
 * Tests FrameHome's news list, loaded from the Ws1 server, and HomeDetail's view of one item. The
 * list fills after setup, so the test waits for three rows. It then taps row 1 and builds
 * HomeDetail from the intent that tap started. With no server, the list stays empty and the screen
 * shows a toast.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FrameHome lists the news; HomeDetail shows one item. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void listShowsTheNewsAndATapOpensTheItem() throws Exception {
		TestSupport.startServer();
		final FrameHome home = Robolectric.buildActivity(FrameHome.class).setup().get();
		// The news loads after setup returns, so the main looper is run until three rows are
		// there.
		TestSupport.waitFor(() -> home.adapter.getCount() == 3);
		assertEquals(Arrays.asList("系統維護公告", "12月11日凌晨系統維護，暫停服務兩小時。"),
				TestSupport.texts(home.adapter.getView(1, null, null)));

		shadowOf(TestSupport.find(home.findViewById(android.R.id.content), ListView.class)).performItemClick(1);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeDetail.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(HomeDetail.class, next).setup().get();
		assertEquals("消息內容", ((SherlockActivity) detail).getSupportActionBar().getTitle());
		// Each field is one text: its label, a line break, a space and the value.
		assertEquals(Arrays.asList("標題\n 系統維護公告", "開始日期\n 2026-12-10", "結束日期\n 2026-12-11",
				"內容\n 12月11日凌晨系統維護，暫停服務兩小時。"),
				TestSupport.texts(detail.findViewById(android.R.id.content)));
		// The home button closes HomeDetail.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void noNewsGivesTheToastAndNoRows() throws Exception {
		// A port that nothing listens on makes the news request fail.
		TestSupport.useProxyPort(TestSupport.closedPort());
		final FrameHome home = Robolectric.buildActivity(FrameHome.class).setup().get();
		TestSupport.waitFor(() -> "無新消息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, home.adapter.getCount());
	}
}
