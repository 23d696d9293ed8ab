// Stand-in for the grandroid library's AppStatus, written from this app's calls.
package grandroid.app;

public class AppStatus {
	/** True while one of the app's screens is resumed. */
	public static volatile boolean ON_TOP = false;
}
