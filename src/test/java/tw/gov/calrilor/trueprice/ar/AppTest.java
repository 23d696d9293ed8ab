/*
 * Robolectric tests of the splash screen's timed hand-off to FrameAR and of the tab bar's clicks.
 * The splash must wait at least two seconds, open FrameAR and finish. Once paused, it must finish
 * without opening anything. A tab other than the current one starts its screen, while the current
 * tab has no click handler.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash screen and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void splashOpensARAfterTwoSecondsAndCloses() throws Exception {
		// The start time is taken before the splash is built, so the measured time includes its
		// whole setup.
		long start = System.currentTimeMillis();
		final Activity splash = Robolectric.buildActivity(FrameSplash.class).setup().get();
		TestSupport.waitFor(() -> splash.isFinishing());
		assertTrue(System.currentTimeMillis() - start >= 2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FrameAR.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashLeftForAnotherAppOpensNothing() throws Exception {
		ActivityController<FrameSplash> controller = Robolectric.buildActivity(FrameSplash.class).setup();
		// Pausing before the delay ends stands for the user leaving for another app.
		controller.pause();
		final Activity splash = controller.get();
		TestSupport.waitFor(() -> splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void tabOpensItsScreenAndSelectedTabDoesNothing() {
		Activity list = Robolectric.buildActivity(FrameList.class).setup().get();
		View content = list.findViewById(android.R.id.content);
		((View) TestSupport.findText(content, "地圖").getParent()).performClick();
		assertEquals(FrameMap.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// performClick returns false when the view has no click listener, so the selected tab
		// ignores taps and starts nothing.
		assertFalse(((View) TestSupport.findText(content, "清單").getParent()).performClick());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
