/*
 * Shows one transaction record passed in as a JSON string under the "JSON" extra. The record
 * appears as a map centred on its LAT/LNG with a pin, followed by a white column of label and
 * value rows. onCreate parses the extra, puts the map at the top of the LayoutMaker layout and
 * fills the rows from the fields table. The pin is redrawn from itemLat/itemLng each time the map
 * status changes, and the action bar's up button goes through BackAction. If the extra is absent
 * or a step fails, the error is logged and the steps after it are skipped.
 */
package tw.gov.calrilor.trueprice.ar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockGeoFace;
import com.actionbarsherlock.view.MenuItem;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapOptions;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.toolkit.map.MapViewHelper;

import grandroid.action.BackAction;
import grandroid.view.LayoutMaker;
import grandroid.view.ViewDesigner;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameDetail extends SherlockGeoFace
{
	protected MapView mapView;
	protected MapViewHelper mvHelper;
	protected ArcGISDynamicMapServiceLayer dynamicLayer; 
	protected ArcGISTiledMapServiceLayer tiledLayer; 
	protected GraphicsLayer graphicsLayer = null;
	/**
	 * Coordinates parsed from the record's LAT and LNG strings; the status listener reads them
	 * later to place the pin.
	 */
	protected double itemLat, itemLng;
	protected Drawable icon;

	/**
	 * Each row pairs a record key, written in lowercase and upper-cased for the lookup, with the
	 * label shown above its value; row order is display order.
	 */
	protected String[][] fields = {
		{"casesubj", "交易標的(租賃標的)"},
		{"location", "土地區段位置或建物區門牌"},
		{"lndtrnsfara", "土地移轉總面積平方公尺\n(租賃總面積平方公尺)"},
		{"uluse", "都市土地使用分區"},
		{"nluse", "非都市土地使用分區"},
		{"nlandtype", "非都市土地使用編定"},
		{"transdate", "交易年月(租賃年月)"},
		{"cntinfo", "交易筆棟數(租賃筆棟數)"},
		{"buldtrnsfflrs", "移轉層次(租賃層次)"},
		{"buldtotflrs", "總樓層數"},
		{"buldtype", "建物型態"},
		{"buldmainpups", "主要用途"},
		{"buldmainmtr", "主要建材"},
		{"buldcompd", "建築完成年月"},
		{"buldtrnsfara", "建物移轉總面積平方公尺\n(租賃總面積平方公尺)"},
		{"buld_r", "建物現況格局-房"},
		{"buld_h", "建物現況格局-廳"},
		{"buld_br", "建物現況格局-衛"},
		{"buld_cpm", "建物現況格局-隔間"},
		{"manage", "有無管理組織"},
		{"totprice", "總價元(總額元)"},
		{"unitprice", "單價每平方公尺"},
		{"prktype", "車位類別"},
		{"prktrnsfara", "車位移轉總面積平方公尺\n(租賃總面積平方公尺)"},
		{"prktotprice", "車位總價元(租金總額元)"},
	};
	
	/**
	 * Record parsed from the intent extra; values are read with optString, so a missing key shows
	 * as an empty string.
	 */
	protected JSONObject jo;
	protected LayoutMaker maker;
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		maker = new LayoutMaker(this);
		maker.setDesigner(new ViewDesigner(){
			@Override
			public TextView stylise(TextView txt)
			{
				txt.setTextColor(Color.DKGRAY);
				txt.setTextSize(16);
				txt.setPadding(0, 8, 0, 8);
				return txt;
			}
		});
		maker.setDesigner(new ViewDesigner(){
			@Override
			public ListView stylise(ListView lv)
			{
				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				return lv;
			}
		});
		// The 640 here matches the width given to the map in layAbsolute below.
		maker.setDrawableDesignWidth(this, 640);
		setSupportProgressBarIndeterminateVisibility(false);
		setSupportProgressBarVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("物件細節");

		// Both checks are needed because getExtras returns null when the intent carries no extras.
		if (getIntent().getExtras()!=null && getIntent().getExtras().containsKey("JSON"))
		{
			try
			{
				jo = new JSONObject(getIntent().getExtras().getString("JSON"));
				// getString throws JSONException when LAT or LNG is missing, and parseDouble
				// throws NumberFormatException for non-numeric text; either way control jumps to a
				// catch below and no map or rows are added.
				itemLat = Double.parseDouble(jo.getString("LAT"));
				itemLng = Double.parseDouble(jo.getString("LNG"));
				
				// Topo base map at zoom level 15, centred on the record.
				MapOptions mapOptions=new MapOptions(MapOptions.MapType.TOPO, itemLat, itemLng, 15);    

				mapView = new MapView(this, mapOptions);
				tiledLayer = new ArcGISTiledMapServiceLayer ("http://landgis.calrilor.gov.tw/arcgiswa/rest/services/TTGIS/TTGISBaseMap_3857/MapServer");
				mapView.addLayer(tiledLayer);
 				// The map takes a 640 by 220 block at the top-left of the layout.
 				maker.add(mapView, maker.layAbsolute(0, 0, 640, 220));
 				
 				mvHelper = new MapViewHelper(mapView);
 				mapView.setOnStatusChangedListener(new OnStatusChangedListener(){
					private static final long serialVersionUID = 2L;
					@Override
 					public void onStatusChanged(Object source, STATUS status)
 					{
						// redraw the item's pin whenever the map status changes
						mvHelper.removeAllGraphics();
						// The drawable is reloaded on each status change and kept in the icon
						// field.
						icon = getResources().getDrawable(R.drawable.pin);
						mvHelper.addMarkerGraphic(itemLat, itemLng, null, null, null, icon, false, 0);
						mvHelper.setShowGraphicCallout(false);
 					}
 				});
				maker.getLastLayout().setBackgroundColor(Color.WHITE);

				// Opens a vertical column filling the rest of the screen with 20-unit padding on
				// every side; the rows below are added into it.
				maker.setScalablePadding(maker.addColLayout(true, maker.layFF()), 20, 20, 20, 20)
						.setBackgroundColor(Color.WHITE);
				for (int j=0; j<fields.length; j++)
				{
					maker.add(maker.createStyledText(fields[j][1]).color("#001E61").get(), maker.layFW());
					// The key is upper-cased, so "casesubj" reads CASESUBJ from the record.
					maker.add(maker.createStyledText(jo.optString(fields[j][0].toUpperCase()))
							.padding(0, 8, 0, 10).get(), maker.layFW());
					maker.addLine(Color.LTGRAY);
				}
				maker.escape();
			}
			catch (JSONException e)
			{
				// JSON errors and any other failure are only logged; the activity stays open with
				// whatever was built before the failure.
				Log.e("trade", null, e);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		} else {
			Log.e("trade", "no marker data");
		}
	}
	
	/**
	 * The up arrow goes back through BackAction; every other item falls through to the superclass,
	 * whose result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		if(item.getItemId() == android.R.id.home) {
			new BackAction(FrameDetail.this).execute();
			flag = true;
		}
		if (!flag) {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
}
