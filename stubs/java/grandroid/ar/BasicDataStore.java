// Stand-in for the grandroid library's BasicDataStore, written from this app's calls.
package grandroid.ar;

import com.jwetherell.augmented_reality.ui.Marker;

import java.util.List;

public class BasicDataStore {
	/** The markers of the latest query. */
	public static List<Marker> markers;
}
