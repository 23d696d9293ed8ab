/*
 * Shows an ArcGIS map under a tab bar, centred on a default position over a tiled base layer, and
 * plots six categories of points from the static marker lists in Config as pin graphics. Each
 * resume installs a map status listener. When the map view reports INITIALIZED, an AsyncQueryTask
 * clears all graphics and re-adds each category with its own pin drawable. It records each added
 * graphic's id beside the marker's JSON text in parallel lists. Tapping a graphic looks its id up
 * in those lists to fill the map callout, and general markers can also open FrameDetail with their
 * JSON, either from the callout view or from the callout click listener.
 */
package tw.gov.calrilor.trueprice.ar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.esri.android.map.Callout;
import com.esri.android.map.MapOptions;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.toolkit.map.MapViewHelper;
import com.esri.android.toolkit.map.OnCalloutClickListener;
import com.esri.android.toolkit.map.OnGraphicClickListener;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.google.android.gms.maps.model.LatLng;

import grandroid.action.GoAction;
import grandroid.ar.JSONMarker;
import grandroid.view.LayoutMaker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameMap extends SherlockGeoFace {
	protected LayoutMaker maker;
	protected MapView mapView;
	protected ArcGISTiledMapServiceLayer tiledLayer;
	protected ArcGISDynamicMapServiceLayer dynamicLayer1;
	protected MapViewHelper mvHelper;
	/**
	 * Shared drawable reused across categories: the query task reassigns it before each category's
	 * loop, so each loop draws with the pin set just before it.
	 */
	protected Drawable icon;

	/**
	 * Parallel lists for the general markers: joNo.get(i) is the graphic id that addMarkerGraphic
	 * returned for the marker whose JSON text is joString.get(i). The click handlers depend on
	 * both lists staying the same length and order. Markers that failed to add are in neither
	 * list, so i is not the marker's index in Config.markers.
	 */
	protected ArrayList<Integer> joNo;
	protected ArrayList<String> joString;

	/**
	 * The same id/JSON pairing, one pair of lists per category: hospital, school, park, market and
	 * big market. Each pair is rebuilt from empty on every query run.
	 */
	protected ArrayList<Integer> joHospitalNo;
	protected ArrayList<String> joHospitalString;
	protected ArrayList<Integer> joSchoolNo;
	protected ArrayList<String> joSchoolString;
	protected ArrayList<Integer> joParkNo;
	protected ArrayList<String> joParkString;
	protected ArrayList<Integer> joMarketNo;
	protected ArrayList<String> joMarketString;
	protected ArrayList<Integer> joBigMarketNo;
	protected ArrayList<String> joBigMarketString;
	/**
	 * Created in the task's onPreExecute and dismissed in its onPostExecute; null before the first
	 * run.
	 */
	protected ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maker = new LayoutMaker(this);
		maker.setDrawableDesignWidth(this, 640);

		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		// make layout
		maker.add(new TabBar(this, 3));

		// The lifecycle methods and the query task use mapView and mvHelper without null checks,
		// so they rely on this block completing; an exception here is only logged.
		try {
			LatLng ll = getDefaultPosition();
			// Topographic map type, centred on getDefaultPosition() at zoom level 15.
			MapOptions opt = new MapOptions(MapOptions.MapType.TOPO, ll.latitude, ll.longitude, 15);
			mapView = new MapView(this, opt);

			// Base layer is added before any graphics, so markers drawn later sit on top of it.
			tiledLayer = new ArcGISTiledMapServiceLayer("http://landgis.calrilor.gov.tw/arcgiswa/rest/services/TTGIS/TTGISBaseMap_3857/MapServer");
			tiledLayer.setVisible(true);
			mapView.addLayer(tiledLayer);
			maker.add(mapView, maker.layFF());

			// The helper wraps mapView; the query task adds every marker graphic and registers
			// both click listeners through it.
			mvHelper = new MapViewHelper(mapView);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("trade", null, ex);
		}
	}

	/**
	 * Replaces any previous status listener on the map view. Only INITIALIZED starts the marker
	 * query; the other statuses just log.
	 */
	protected void updateLayer() {
		mapView.setOnStatusChangedListener(new OnStatusChangedListener() {
			private static final long serialVersionUID = 1L;
			@Override
			public void onStatusChanged(Object source, STATUS status) {
				// Only events whose source is the map view itself are handled; each branch repeats
				// that check.
				if (source == mapView && status == STATUS.INITIALIZED) {
					new AsyncQueryTask().execute();
				} else if (source == mapView && status == STATUS.LAYER_LOADED) {
					Log.d("trade", "LAYER_LOADED");
				} else if (source == mapView && status == STATUS.INITIALIZATION_FAILED) {
					Log.e("trade", "INITIALIZATION_FAILED");
				} else if (source == mapView && status == STATUS.LAYER_LOADING_FAILED) {
					Log.e("trade", "LAYER_LOADING_FAILED");
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Rendering pauses with the activity; onResume unpauses it and then re-registers the
		// status listener through updateLayer.
		mapView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.unpause();
		updateLayer();
	}

	/**
	 * Takes no input parameters and always returns null; the FeatureSet type parameter carries no
	 * data, and onPostExecute only dismisses the dialog.
	 */
	private class AsyncQueryTask extends AsyncTask<String, Void, FeatureSet> {
		protected void onPreExecute() {
			progress = ProgressDialog.show(FrameMap.this, "", "Please wait, map loading.");
		}

		@Override
		protected FeatureSet doInBackground(String... params) {
			// Clearing all graphics before re-adding keeps a repeated run from duplicating pins.
			// Recreating the lists below drops ids from the previous run, whose graphics were just
			// removed.
			mvHelper.removeAllGraphics();
			joString = new ArrayList<String>();
			joNo = new ArrayList<Integer>();
			icon = getResources().getDrawable(R.drawable.pin);
			// A null or empty list skips the loop, leaving joNo and joString empty, so taps find
			// no general marker.
			if (Config.markers != null && Config.markers.size() > 0) 
			{
				for (int pj = 0; pj < Config.markers.size(); pj++) 
				{
					final JSONObject jo = Config.markers.get(pj).getJSONObject();
					try 
					{
						// LAT and LNG are stored as strings. A value that is not numeric throws
						// NumberFormatException, which the JSONException catch below does not
						// handle.
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon = Double.parseDouble(jo.getString("LNG"));
						// Title is the LOCATION field and the snippet is Config.getInfo(jo); the
						// callout built on tap later uses the same two texts.
						int graphicId = mvHelper.addMarkerGraphic(lat, lon, jo.getString("LOCATION"), Config.getInfo(jo), null,
								icon, false, 0);// markerNo
						// A negative id means the helper did not add the graphic. Skipping the
						// record keeps the lists to ids that exist on the map. Example: with three
						// markers where the second fails, joNo gets two ids and joString.get(1) is
						// the third marker's JSON.
						if (graphicId < 0) 
						{
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joString.add(jo.toString());
						joNo.add(graphicId);
					} 
					catch (JSONException e) 
					{
						Log.e("trade", null,e);
					}
				}
			}
			
			// Each remaining category follows the same pattern with a different pin drawable. Its
			// title is NAME, a space and TEL, and its snippet is ADDR.
			joHospitalString = new ArrayList<String>();
			joHospitalNo = new ArrayList<Integer>();
			// The icon is swapped only when the category has markers, so an empty category changes
			// nothing.
			if (Config.hospitalMarkers != null && Config.hospitalMarkers.size() > 0) 
			{   icon = getResources().getDrawable(R.drawable.pin01);
				for (int pj = 0; pj < Config.hospitalMarkers.size(); pj++) {
					final JSONObject jo = Config.hospitalMarkers.get(pj).getJSONObject();
					try 
					{
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon = Double.parseDouble(jo.getString("LNG"));
						int graphicId = mvHelper.addMarkerGraphic(lat, lon, jo.getString("NAME") + " " + jo.getString("TEL"), jo.getString("ADDR"), null,icon, false, 0);
						if (graphicId < 0) 
						{
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joHospitalString.add(jo.toString());
						joHospitalNo.add(graphicId);
					} catch (JSONException e) 
					{
						Log.e("trade", null, e);
					}
				}
			}
			joSchoolString = new ArrayList<String>();
			joSchoolNo = new ArrayList<Integer>();
			if (Config.schoolMarkers != null && Config.schoolMarkers.size() > 0) 
			{
				icon = getResources().getDrawable(R.drawable.pin02);
				for (int pj = 0; pj < Config.schoolMarkers.size(); pj++) {
					final JSONObject jo = Config.schoolMarkers.get(pj).getJSONObject();
					try {
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon =Double.parseDouble(jo.getString("LNG"));
						int graphicId = mvHelper.addMarkerGraphic(lat, lon, jo.getString("NAME") + " " + jo.getString("TEL"), jo.getString("ADDR"), null, icon, false, 0);
						if (graphicId < 0) {
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joSchoolString.add(jo.toString());
						joSchoolNo.add(graphicId);
					} catch (JSONException e) 
					{
						Log.e("trade", null, e);
					}
				}
			}
			joParkString = new ArrayList<String>();
			joParkNo = new ArrayList<Integer>();
			if (Config.parkMarkers != null && Config.parkMarkers.size() > 0) {
				icon = getResources().getDrawable(R.drawable.pin03);
				for (int pj = 0; pj < Config.parkMarkers.size(); pj++) 
				{
					final JSONObject jo = Config.parkMarkers.get(pj).getJSONObject();
					try 
					{
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon = Double.parseDouble(jo.getString("LNG"));
						int graphicId = mvHelper.addMarkerGraphic(lat, lon,jo.getString("NAME") + " " + jo.getString("TEL"), jo.getString("ADDR"), null, icon, false, 0);
						if (graphicId < 0) 
						{
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joParkString.add(jo.toString());
						joParkNo.add(graphicId);
					} 
					
					catch (JSONException e) 
					{
						Log.e("trade", null, e);
					}
				}
			}
			joMarketString = new ArrayList<String>();
			joMarketNo = new ArrayList<Integer>();
			if (Config.marketMarkers != null && Config.marketMarkers.size() > 0) 
			{
				icon = getResources().getDrawable(R.drawable.pin04);
				for (int pj = 0; pj < Config.marketMarkers.size(); pj++) 
				{
					final JSONObject jo = Config.marketMarkers.get(pj).getJSONObject();
					try 
					{
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon = Double.parseDouble(jo.getString("LNG"));
						int graphicId = mvHelper.addMarkerGraphic(lat, lon, jo.getString("NAME") + " " + jo.getString("TEL"), jo.getString("ADDR"), null, icon, false, 0);
						if (graphicId < 0) 
						{
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joMarketString.add(jo.toString());
						joMarketNo.add(graphicId);
					} 
					catch (JSONException e) 
					{
						Log.e("trade", null, e);
					}
				}
			}
			joBigMarketString = new ArrayList<String>();
			joBigMarketNo = new ArrayList<Integer>();
			if (Config.bigmarketMarkers != null && Config.bigmarketMarkers.size() > 0) 
			{
				icon = getResources().getDrawable(R.drawable.pin05);
				for (int pj = 0; pj < Config.bigmarketMarkers.size(); pj++) 
				{
					final JSONObject jo = Config.bigmarketMarkers.get(pj).getJSONObject();
					try 
					{
						double lat = Double.parseDouble(jo.getString("LAT"));
						double lon = Double.parseDouble(jo.getString("LNG"));
						int graphicId = mvHelper.addMarkerGraphic(lat, lon, jo.getString("NAME") + " " + jo.getString("TEL"), jo.getString("ADDR"), null, icon, false, 0);
						if (graphicId < 0) 
						{
							Log.d("trade", "Marker Graphic not added to MapView");
							continue;
						}
						joBigMarketString.add(jo.toString());
						joBigMarketNo.add(graphicId);
					} 
					catch (JSONException e) 
					{
						Log.e("trade", null, e);
					}
				}
			}
			/*****callout****/
			mvHelper.setOnCalloutClickListener(new OnCalloutClickListener() {
				@Override
				public void onCalloutClick(@SuppressWarnings("rawtypes") Graphic graphic) {
						for (int i = 0; i < joNo.size(); i++) {
							if (graphic.getId()==joNo.get(i)) {
								new GoAction(FrameMap.this, FrameDetail.class).setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addBundleObject("JSON", joString.get(i)).execute();
								break;
							}
						}
				}});
			// Each category's id list is scanned in turn. A match in one list only breaks out of
			// that list's loop, so the later lists are still scanned on every tap.
			mvHelper.setOnGraphicClickListener(new OnGraphicClickListener(){
				@SuppressLint("InflateParams")
				@Override
				public void onGraphicClick(@SuppressWarnings("rawtypes") Graphic graphic) 
				{					
					for(int i=0 ;i<joNo.size();i++)
					{
						if(graphic.getId()==joNo.get(i))
						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							// Inflated without a parent because the callout, not a view group,
							// hosts it.
							final View view = li.inflate(R.layout.calloutdisplay, null);	
							// detailJSON holds the JSON of the general marker most recently shown
							// in the callout. The click listener reads this field when tapped, not
							// a captured copy.
							detailJSON=joString.get(i);
							// Tapping the callout's own view also opens the detail screen, using
							// the detailJSON field set just above.
							view.setOnClickListener(new View.OnClickListener() 
							{
						        public void onClick(View v) 
						        {	
						        	new GoAction(FrameMap.this, FrameDetail.class).setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).addBundleObject("JSON", detailJSON).execute();
						        }
						 	}    
								        );
						
									try 										
									{
										// The stored JSON text is parsed again here, so the
										// callout reads the same fields the graphic was created
										// from.
										JSONObject jo = new JSONObject(joString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("LOCATION"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView) view.findViewById(R.id.callprice);
										tvcost.setText(Config.getInfo(jo));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										// The break is reached only after the callout content is
										// set. On a JSONException the loop moves on to later
										// indices, which match again only if the same id was
										// recorded twice.
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
					
					
					
					// Non-general categories only fill the callout with NAME, TEL and ADDR; their
					// callout view gets no click listener and opens no detail screen.
					for(int i=0 ;i<joHospitalNo.size();i++)
					{
						if(graphic.getId()==joHospitalNo.get(i))
						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							final View view = li.inflate(R.layout.calloutdisplay, null);
							
									try 
									{
										JSONObject jo = new JSONObject(joHospitalString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("NAME") + " " + jo.getString("TEL"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView) view.findViewById(R.id.callprice);
										tvcost.setText(jo.getString("ADDR"));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
					
					
					
					
					
					for(int i=0 ;i<joSchoolNo.size();i++)
					{
						if(graphic.getId()==joSchoolNo.get(i))
						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							final View view = li.inflate(R.layout.calloutdisplay, null);
							
									try 
									{
										JSONObject jo = new JSONObject(joSchoolString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("NAME") + " " + jo.getString("TEL"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView)view.findViewById(R.id.callprice);
										tvcost.setText(jo.getString("ADDR"));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
					
					
					
					

					
					for(int i=0 ;i<joParkNo.size();i++)
					{
						if(graphic.getId()==joParkNo.get(i))

						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							final View view = li.inflate(R.layout.calloutdisplay, null);
							
									try 
									{
										JSONObject jo = new JSONObject(joParkString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("NAME") + " " + jo.getString("TEL"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView) view.findViewById(R.id.callprice);
										tvcost.setText(jo.getString("ADDR"));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
					
					
					
					
					
					
					for(int i=0 ;i<joMarketNo.size();i++)
					{
						if(graphic.getId()==joMarketNo.get(i))
						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							final View view = li.inflate(R.layout.calloutdisplay, null);
							
									try 
									{
										JSONObject jo = new JSONObject(joMarketString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("NAME") + " " + jo.getString("TEL"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView) view.findViewById(R.id.callprice);
										tvcost.setText(jo.getString("ADDR"));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
					
					
					
					
					
					for(int i=0 ;i<joBigMarketNo.size();i++)
					{
						if(graphic.getId()==joBigMarketNo.get(i))
						{
							LayoutInflater li = LayoutInflater.from(FrameMap.this);
							final View view = li.inflate(R.layout.calloutdisplay, null);
							
									try 
									{
										JSONObject jo = new JSONObject(joBigMarketString.get(i));
										TextView tvtitle = (TextView) view.findViewById(R.id.callTitle);
										tvtitle.setText(jo.getString("NAME") + " " + jo.getString("TEL"));
										tvtitle.setTextColor(Color.WHITE);
										tvtitle.setTextSize(18);
										TextView tvcost = (TextView) view.findViewById(R.id.callprice);
										tvcost.setText(jo.getString("ADDR"));
										tvcost.setTextColor(Color.rgb(247, 236, 86));
										tvcost.setTextSize(16);
										Callout callout = mapView.getCallout();
										callout.setStyle(R.xml.calloutstyle);
										callout.setContent(view);
										break;
									} catch (JSONException e) {
										e.printStackTrace();
									}
						}
					}
				}
			});
			// No FeatureSet is produced; the work of this task is the graphics and listeners
			// registered above.
			return null;
		}

		/**
		 * Runs after doInBackground returns and closes the dialog opened in onPreExecute.
		 */
		protected void onPostExecute(FeatureSet result) {
			progress.dismiss();
		}
	}// end of query task
	
	
	/*************封包**************************/
	protected String detailJSON;
}
