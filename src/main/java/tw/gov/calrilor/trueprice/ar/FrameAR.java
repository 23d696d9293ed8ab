/*
 * Shows the trade records around the phone as labels in an AugmentedView under the tab bar.
 * onCreate lays out the screen and runs a first query at the default position. While the screen is
 * resumed, each GPS fix reaches onLocationChanged and runs query again. query sets ARData's
 * current location and fetches markers from TradeDataSource. afterExecution then puts them into
 * BasicDataStore and ARData and redraws the view. The home button returns to FrameHome.
 */
package tw.gov.calrilor.trueprice.ar;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.model.LatLng;
import com.jwetherell.augmented_reality.data.ARData;
import com.jwetherell.augmented_reality.ui.AugmentedView;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.action.AsyncAction;
import grandroid.action.GoAction;
import grandroid.ar.BasicDataStore;
import grandroid.view.LayoutMaker;

import java.util.List;

import tw.gov.calrilor.trueprice.ar.data.TradeDataSource;

/**
 * AR tab (tab index 2): queries the records around the phone's fix and shows them as labels in
 * the direction the phone faces.
 */
public class FrameAR extends SherlockGeoFace implements LocationListener {

	protected LayoutMaker maker;
	protected AugmentedView arView;
	protected int boxWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maker = new LayoutMaker(this);
		// Sizes given to maker are scaled from a 640-unit design width. boxWidth below is 400 of
		// these units mapped through the maker's matrix, and it is handed to TradeDataSource on
		// every query.
		maker.setDrawableDesignWidth(this, 640);
		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		maker.add(new TabBar(this, 2));
		arView = maker.add(new AugmentedView(this), maker.layFF());
		boxWidth = (int) maker.getMatrix().mapRadius(400f);

		// The first query runs before any GPS fix has arrived, so the screen gets labels at the
		// default position.
		LatLng ll = getDefaultPosition();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(ll.latitude);
		location.setLongitude(ll.longitude);
		query(location);
	}

	@Override
	protected void onResume() {
		// A minimum time and distance of 0 ask for every GPS fix, and each fix starts a new query.
		// onPause removes the listener, so no query is started while the screen is hidden.
		super.onResume();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	protected void onPause() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
		super.onPause();
	}

	/** Queries the records around the location and shows them. */
	protected void query(final Location location) {
		// ARData places its markers relative to its current location, so the location is set
		// before the new markers arrive.
		ARData.setCurrentLocation(location);
		new AsyncAction<List<Marker>>(this) {
			@Override
			public boolean execute(Context cntxt) {
				// setResult hands retrieve's list, or its null, to afterExecution.
				setResult(new TradeDataSource(context, boxWidth).retrieve(location.getLatitude(),
						location.getLongitude(), location.getAltitude(), 1f, "zh"));
				return true;
			}

			@Override
			public void afterExecution(List<Marker> result) {
				// BasicDataStore.markers takes the result even when it is null. A non-null list,
				// even an empty one, replaces every marker in ARData. A null result leaves
				// ARData's previous markers in place and only shows the toast.
				BasicDataStore.markers = result;
				if (result != null) {
					ARData.clearMarkers();
					ARData.addMarkers(result);
					// invalidate makes the view draw the new markers.
					arView.invalidate();
				} else {
					Toast.makeText(context, "無資料", Toast.LENGTH_SHORT).show();
				}
			}
		}.customizeLoadingBox().execute();
	}

	public void onLocationChanged(Location location) {
		query(location);
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The news screen is opened from here only.
		if (item.getItemId() == android.R.id.home) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing FrameHome forward and closes the screens
			// above it, instead of stacking a new copy.
			new GoAction(this, FrameHome.class).setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).execute();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
