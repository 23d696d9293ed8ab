/*
 * Fetches nearby house trades and five kinds of nearby facilities from web service endpoints and
 * turns each returned item into a TradeMarker for the augmented-reality view. retrieve stores the
 * caller's position in lat and lon, runs the six parse methods in a fixed order, publishes each
 * list to a static field of Config, and returns only the trade list. Each parse method reads the
 * search radius (and, for trades, a price band) from preferences, posts the query, and places each
 * item by distance and compass bearing. Markers in the same 45-degree sector are stacked by
 * raising their altitude, counted through directionList, which each parse method empties before it
 * starts.
 */
package tw.gov.calrilor.trueprice.ar.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.util.Log;

import com.jwetherell.augmented_reality.data.DataSource;
import com.jwetherell.augmented_reality.ui.Marker;

import grandroid.ar.IconPool;
import grandroid.data.DataAgent;
import grandroid.image.ImageUtil;
import grandroid.net.Mon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.gov.calrilor.trueprice.ar.Config;

public class TradeDataSource extends DataSource {
	/**
	 * Extra elevation in degrees given for each marker already in the same sector; with 7, the
	 * fourth marker in a sector sits 21 degrees up.
	 */
	public static int ROW_ANGLE = 7;
	public static int PERFECT_RESULT_SIZE = 50;
	private SimpleDateFormat sdf;
	private Context context;
	/**
	 * Height of the scaled icon "0", set once in the constructor.
	 */
	private int boxHeight;
	private int boxWidth;
	/**
	 * Device position from the last retrieve call; the parse methods read these fields, so calling
	 * one before retrieve queries around 0,0.
	 */
	private double lat, lon;
	private Calendar now;

	/**
	 * Eight sets, one per 45-degree compass sector clockwise from north (index 0 covers bearings 0
	 * to just under 45); a set's size is how many markers were already placed in that sector
	 * during the current parse.
	 */
	private ArrayList<HashSet<TradeMarker>> directionList;

	public TradeDataSource(Context context, int boxWidth) {
		this.context = context;
		this.boxWidth = boxWidth;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Registers three icons under keys "0", "1" and "2", each scaled to at most boxWidth wide;
		// the parse methods pick one of these keys at random per marker, so they must exist before
		// any parse runs.
		IconPool.getInstance(context).addIcon(
				"0", ImageUtil.resizeBitmapMaxWidth(((BitmapDrawable) ImageUtil.getDrawableByName(context, "yellow")).getBitmap(), boxWidth));
		IconPool.getInstance(context).addIcon("1",
				ImageUtil.resizeBitmapMaxWidth(((BitmapDrawable) ImageUtil.getDrawableByName(context, "orange")).getBitmap(), boxWidth));
		IconPool.getInstance(context).addIcon("2",
				ImageUtil.resizeBitmapMaxWidth(((BitmapDrawable) ImageUtil.getDrawableByName(context, "red")).getBitmap(), boxWidth));
		// Read after scaling, so boxHeight matches the icon height as displayed.
		boxHeight = IconPool.getInstance(context).getIcon("0").getHeight();
		directionList = new ArrayList<HashSet<TradeMarker>>();
		// Must be exactly 8 sets, matching the bearing/45 index, which runs 0 to 7.
		for (int i = 0; i < 8; i++) {
			directionList.add(new HashSet<TradeMarker>());
		}
	}

	@Override
	public List<Marker> retrieve(double latitude, double longitude,
			double altitude, float range, String locale) {
		// Stored first because every parse method below reads lat and lon instead of taking them
		// as arguments.
		lat = latitude;
		lon = longitude;
		
		// Six requests run one after another on the calling thread; each result replaces a static
		// list in Config, and a failed request leaves null there.
		String path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetData";
		Config.markers = parse(path);
		path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetHospitalData";
		Config.hospitalMarkers = hospitalParse(path);
		path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetSchoolData";
		Config.schoolMarkers = schoolParse(path);
		path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetParkData";
		Config.parkMarkers = parkParse(path);  //公園
		path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetMarketData";
		Config.marketMarkers = marketParse(path);  //市場
		path = "http://landgis.calrilor.gov.tw/ttgis/webservice/ws1.asmx/GetBigMarketData";
	    Config.bigmarketMarkers = bigmarketParse(path);  //大賣場
		
		// Only trade markers go back to the caller; the facility lists are reached through Config.
		return Config.markers;
	}

	/**
	 * Queries house trades around lat/lon and builds one marker per item with coordinates; returns
	 * null if the request or the HouseItem array fails, and an empty list if no item has usable
	 * coordinates.
	 */
	public List<Marker> parse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			// DataAgent gives access to the preferences holding the distance and price choices.
			DataAgent da = new DataAgent(context);

			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			// Maps the stored class to a radius in meters; unset means class 3, 800 m, and any
			// value outside 0 to 5 also falls back to 800.
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			// All values are sent as strings; town is left blank, and both coordinate types are
			// WGS84, the system Android Location uses.
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
			//價錢
			//[0 - 不拘, 1 - ~200萬, 2 - 201-400萬, 3 - 401-800萬, 4 - 801-1200萬 , 5 - 1201-2000萬, 6 - 2001-萬]
			switch (da.getPreferences().getInt("PRICE_CLASS", 0)) {
			// PRICE_CLASS defaults to 0, no limit, sent as 0 to 9999999999; bounds are in plain
			// currency units, so class 2 sends 2000000 to 4000000, and a value outside 0 to 6
			// sends no price bounds at all.
			case 0: // ANY
				mon.put("lowprice", "0");
				mon.put("upperPrice", "9999999999");
				break;
			case 1: // 0-200
				mon.put("lowprice", "0");
				mon.put("upperPrice", "2000000");
				break;
			case 2: // 201-400
				mon.put("lowprice", "2000000");
				mon.put("upperPrice", "4000000");
				break;
			case 3: // 401-800
				mon.put("lowprice", "4000000");
				mon.put("upperPrice", "8000000");
				break;
			case 4: // 801-1200
				mon.put("lowprice", "8000000");
				mon.put("upperPrice", "12000000");
				break;
			case 5: // 1201-2000
				mon.put("lowprice", "12000000");
				mon.put("upperPrice", "20000000");
				break;
			case 6: // 2000+
				mon.put("lowprice", "20000000");
				mon.put("upperPrice", "9999999999");
				break;
			}
	
			// A response without a HouseItem array throws, which the outer catch turns into a null
			// return.
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("HouseItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			// Empties the sector sets so stacking starts fresh for this list; markers from an
			// earlier call no longer raise new ones.
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					// The short address, a newline, then the trade info; this becomes the marker's
					// name, shown in its text box.
					String shortAddr = Config.getShortAddress(jo);
					String content = shortAddr + "\n" + Config.getInfo(jo);
					// Items missing LAT or LNG, or holding JSON null there, are skipped without a
					// marker.
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						// Fills results[0] with the distance in meters and results[1] with the
						// initial bearing in degrees, between -180 and 180.
						Location.distanceBetween(lat, lon, itemLat, itemLng,
								results);
						
						// Stores the distance in the item's JSON, which the marker keeps; content
						// was built earlier, so it does not include this value.
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						// After the shift the bearing is 0 to under 360, so dividing by 45 and
						// truncating gives the sector; for example -100 becomes 260 and falls in
						// sector 5.
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						// Lifts later markers in a crowded sector: the angle is 7 degrees per
						// marker already there, capped at 80, and height is its tangent times the
						// distance. The first marker gets 0; the third at 200 m gets tan(14°)·200
						// ≈ 50 m. The cap applies once 12 markers are already in the sector.
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						// Color is black, and the icon is one of the three registered ones,
						// (int)(Math.random()*3) giving 0, 1 or 2.
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						// Added to its sector only after its height is computed, so it raises the
						// next marker, not itself.
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					// A bad item, such as a non-numeric LAT, is logged and skipped; the loop goes
					// on with the next one.
					Log.e("trade", null, ex);
				}
			}
			
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}

	/**
	 * Same steps as parse for hospitals, but reads the LifeItem array, sends no price bounds, and
	 * uses only Config.getLifeShortAddress as the marker text.
	 */
	public List<Marker> hospitalParse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			DataAgent da = new DataAgent(context);

			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
	
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("LifeItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			// Clearing here discards the sector counts built by parse, so hospital markers stack
			// only among themselves.
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					String content = Config.getLifeShortAddress(jo);
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						Location.distanceBetween(lat, lon, itemLat, itemLng,
								results);
						
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					Log.e("trade", null, ex);
				}
			}
			
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}
	
	/**
	 * Same as hospitalParse apart from the endpoint it is given; returns null on a failed request.
	 */
	public List<Marker> schoolParse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			DataAgent da = new DataAgent(context);

			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
	
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("LifeItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					String content = Config.getLifeShortAddress(jo);
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						Location.distanceBetween(lat, lon, itemLat, itemLng,
								results);
						
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					Log.e("trade", null, ex);
				}
			}
			
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}
	
	/**
	 * Same as hospitalParse for parks, with the same radius preference and LifeItem array.
	 */
	public List<Marker> parkParse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			DataAgent da = new DataAgent(context);

			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
	
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("LifeItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					String content = Config.getLifeShortAddress(jo);
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						Location.distanceBetween(lat, lon, itemLat, itemLng,results);
						
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					Log.e("trade", null, ex);
				}
			}
			
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}
	
	/**
	 * Same as hospitalParse for markets.
	 */
	public List<Marker> marketParse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			DataAgent da = new DataAgent(context);
			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
	
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("LifeItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					String content = Config.getLifeShortAddress(jo);
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						Location.distanceBetween(lat, lon, itemLat, itemLng,
								results);  //取得距離
						
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					Log.e("trade", null, ex);
				}
			}
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}
	
	/**
	 * Same as hospitalParse for large stores; as the last call in retrieve, its markers are what
	 * directionList holds afterwards.
	 */
	public List<Marker> bigmarketParse(String path) { 
		try {
			now = Calendar.getInstance();
			Log.d("trade", "start loading wish using (" + lat + "," + lon + ")");
	
			DataAgent da = new DataAgent(context);

			// [0～100, 101-300, 301-500, 501-800, 801-1000, 1001-1500]
			double range;
			switch (da.getPreferences().getInt("DIST_CLASS", 3)) {
			case 0:
				range = 100;
				break;
			case 1:
				range = 300;
				break;
			case 2:
				range = 500;
				break;
			case 3:
				range = 800;
				break;
			case 4:
				range = 1000;
				break;
			case 5:
				range = 1500;
				break;
			default:
				range = 800;
			}
			Mon mon = new Mon(path)
			.put("distance", String.valueOf(range))
			.put("lng", String.valueOf(lon)).put("lat", String.valueOf(lat))
			.put("town", "").put("inCoordinateType", "WGS84")
			.put("outCoordinateType", "WGS84");
					
	
			JSONArray result = mon.sendAndWrap()
					.getJSONArray("LifeItem");
			Log.d("trade", "range=" + range + ", data count = " + result.length());
	
			List<Marker> list = new ArrayList<Marker>();
			clear();
			for (int i = 0; i < result.length(); i++) {
				JSONObject jo = result.getJSONObject(i);
				Log.d("trade", "trade data: " + jo.toString());
				try {
					String content = Config.getLifeShortAddress(jo);
					if (jo.has("LAT") && !jo.isNull("LAT") && jo.has("LNG")
							&& !jo.isNull("LNG")) {
						float[] results = new float[2];
						double itemLat = Double.parseDouble(jo.getString("LAT"));
						double itemLng = Double.parseDouble(jo.getString("LNG"));
						Location.distanceBetween(lat, lon, itemLat, itemLng,
								results);
						
						jo.put("distance", results[0]);
						// minus degree means west
						if (results[1] < 0)
							results[1] += 360;
						Log.d("trade", "azimuth (results[1])=" + results[1]);
						int idx = (int) (results[1] / 45);  //算角度，現在這裡是8等分
						double height = Math.tan(Math.min(
								directionList.get(idx).size() * ROW_ANGLE, 80)
								/ 180.0
								* Math.PI)
								* results[0];
						TradeMarker m = new TradeMarker(jo, content,
								itemLat, itemLng, height, Color.BLACK,
								IconPool.getInstance(context).getIcon(
										(int) (Math.random() * 3) + ""));
						list.add(m);
						directionList.get(idx).add(m);
					}
				} catch (Exception ex) {
					Log.e("trade", null, ex);
				}
			}
			return list;
		} catch (Exception e) {
			Log.e("trade", null, e);
			return null;
		}
	}

	
	/**
	 * Empties all eight sets but keeps the sets themselves, so directionList.get(idx) stays valid.
	 */
	public void clear() {
		for (HashSet<TradeMarker> l : directionList) {
			l.clear();
		}
	}


	@Override
	public List<Marker> getMarkers() {
		// Returns the shared trade list from Config, so it reflects whatever was last assigned
		// there, including null after a failed parse.
		return Config.markers;
	}

}
