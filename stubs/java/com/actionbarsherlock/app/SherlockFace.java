// Stand-in for the grandroid library's SherlockFace: the real ActionBarSherlock activity with
// grandroid's bookkeeping of AppStatus.ON_TOP.
package com.actionbarsherlock.app;

import grandroid.app.AppStatus;

public class SherlockFace extends SherlockActivity {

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
