// Stand-in for the grandroid library's IconPool, written from this app's calls.
package grandroid.ar;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** One pool of icons for the whole app, by key. */
public class IconPool {
	private static IconPool instance;
	private final Map<String, Bitmap> icons = new HashMap<String, Bitmap>();

	public static synchronized IconPool getInstance(Context context) {
		if (instance == null)
			instance = new IconPool();
		return instance;
	}

	public synchronized void addIcon(String key, Bitmap icon) {
		icons.put(key, icon);
	}

	public synchronized Bitmap getIcon(String key) {
		return icons.get(key);
	}
}
