// Stand-in for the grandroid library's Face, written from this app's calls.
package grandroid.view;

import android.app.Activity;

import grandroid.app.AppStatus;

public class Face extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		AppStatus.ON_TOP = true;
	}

	@Override
	protected void onPause() {
		AppStatus.ON_TOP = false;
		super.onPause();
	}
}
