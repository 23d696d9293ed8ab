/*
 * Runs the app's start-up the way a phone would and saves screenshots. The Ws1 server answers, a
 * simulated GPS fix is set and the splash is shown. Once its delay has passed, FrameAR is built
 * from the intent the splash started. Each screen is drawn to a PNG under target/screens/, and a
 * line saying what it shows is printed. The @Config here is Robolectric's annotation, which fixes
 * a 360×640 dp xhdpi screen. Its import hides the app's own Config class in this file.
 */
package tw.gov.calrilor.trueprice.ar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;


import com.actionbarsherlock.app.SherlockGeoFace;
import com.jwetherell.augmented_reality.data.ARData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would: the web service's stand-in, a GPS fix, the splash, and two
 * seconds later the AR screen. Saves their screenshots in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(SherlockGeoFace.FALLBACK.latitude);
		fix.setLongitude(SherlockGeoFace.FALLBACK.longitude);
		fix.setTime(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		Activity splash = Robolectric.buildActivity(FrameSplash.class).setup().get();
		show(splash, "the splash image");
		// 2.5 s is longer than the splash's two-second delay, so the next intent has been started
		// by now.
		Thread.sleep(2500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("FrameSplash opened " + next.getComponent().getShortClassName()
				+ (splash.isFinishing() ? " and closed" : ""));

		Activity ar = Robolectric.buildActivity(FrameAR.class, next).setup().get();
		// Waits for the query's markers before the screenshot, so the labels are on screen.
		TestSupport.waitFor(() -> !ARData.getMarkers().isEmpty());
		List<String> tabs = TestSupport.texts(ar.findViewById(android.R.id.content));
		// Views without text give empty strings, and removing them leaves the tab names.
		tabs.removeAll(Collections.singleton(""));
		show(ar, ARData.getMarkers().size() + " nearby records, as labels where the phone faces, under the tabs " + tabs);
	}

	private static void show(Activity activity, String what) throws Exception {
		// One pass of the main looper lets pending layout finish before the view is drawn.
		TestSupport.waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " shows " + what + " (" + file + ")");
	}
}
