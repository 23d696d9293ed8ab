// Stand-in for the grandroid library's DisplayAgent, written from this app's calls.
package grandroid.phone;

import android.app.Activity;

public class DisplayAgent {
	protected Activity activity;

	public DisplayAgent(Activity activity) {
		this.activity = activity;
	}

	/** The screen width in px. */
	public int getWidth() {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
